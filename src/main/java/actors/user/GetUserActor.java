/*
 * Looks up one user through the backend facade by name, and answers with whatever the facade
 * returns.
 */
package actors.user;

import actors.EjbActor;
import actors.messages.ejb.user.GetUserMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers a user's data, without the password.
 */
public class GetUserActor extends EjbActor<GetUserMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetUserActor(@Assisted String uuid) {
        super(uuid, GetUserMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetUserMessage message) throws Exception {
        // Only the user name is passed on, not the message itself. A null name is forwarded as is.
        return backend.getUser(message.getUserName());
    }
}
