/*
 * Answers the collateral regions request by calling one backend facade method and returning its
 * result unchanged.
 */
package actors.metadata;

import actors.EjbActor;
import actors.messages.ejb.metadata.GetAllCollateralRegionsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Answers the collateral regions.
 */
public class GetAllCollateralRegionsActor extends EjbActor<GetAllCollateralRegionsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAllCollateralRegionsActor(@Assisted @Nullable String uuid) {
        // Passes the uuid, which is marked nullable, and the handled message class to the base
        // actor.
        super(uuid, GetAllCollateralRegionsMessage.class);
    }

    /**
     * The message has no fields and is ignored. Backend exceptions propagate to the caller.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, GetAllCollateralRegionsMessage message) throws Exception {
        return backend.getAllCollateralRegions();
    }
}
