/*
 * Adds a user by handing the whole add message to the backend facade, and answers with whatever
 * the facade returns.
 */
package actors.user;

import actors.EjbActor;
import actors.messages.ejb.user.AddUserMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Adds a user, and answers the added user's data.
 */
public class AddUserActor extends EjbActor<AddUserMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public AddUserActor(@Assisted String uuid) {
        super(uuid, AddUserMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, AddUserMessage message) throws Exception {
        // The full message goes to the facade, which reads every field itself. This actor neither
        // checks nor transforms any of them.
        return backend.addUser(message);
    }
}
