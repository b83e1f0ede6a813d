/*
 * Updates a user by passing the whole update message to the backend facade, and answers with the
 * facade's result.
 */
package actors.user;

import actors.EjbActor;
import actors.messages.ejb.user.UpdateUserMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Updates a user, and answers the updated user's data.
 */
public class UpdateUserActor extends EjbActor<UpdateUserMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public UpdateUserActor(@Assisted String uuid) {
        // Registers UpdateUserMessage.class, the subclass, rather than the parent AddUserMessage
        // class.
        super(uuid, UpdateUserMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, UpdateUserMessage message) throws Exception {
        // Calls updateUser, not addUser, even though the message is also an AddUserMessage.
        return backend.updateUser(message);
    }
}
