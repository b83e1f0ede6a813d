/*
 * Answers the user roles request by calling one backend facade method and returning its result
 * unchanged.
 */
package actors.metadata;

import actors.EjbActor;
import actors.messages.ejb.metadata.GetAllUserRolesMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the roles of users.
 */
public class GetAllRolesActor extends EjbActor<GetAllUserRolesMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAllRolesActor(@Assisted String uuid) {
        // Unlike the other metadata actors, the uuid parameter here carries no nullable mark.
        super(uuid, GetAllUserRolesMessage.class);
    }

    /**
     * The message has no fields and is ignored. Backend exceptions propagate to the caller.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, GetAllUserRolesMessage message) throws Exception {
        return backend.getAllUserRoles();
    }
}
