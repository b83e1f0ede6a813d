/*
 * Answers the collateral groups request by calling one backend facade method and returning its
 * result unchanged.
 */
package actors.metadata;

import actors.EjbActor;
import actors.messages.ejb.metadata.GetAllCollateralGroupsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Answers the collateral groups.
 */
public class GetAllCollateralGroupsActor extends EjbActor<GetAllCollateralGroupsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAllCollateralGroupsActor(@Assisted @Nullable String uuid) {
        // Passes the uuid, which is marked nullable, and the handled message class to the base
        // actor.
        super(uuid, GetAllCollateralGroupsMessage.class);
    }

    /**
     * The message has no fields and is ignored. Backend exceptions propagate to the caller.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, GetAllCollateralGroupsMessage message) throws Exception {
        return backend.getAllCollateralGroups();
    }
}
