package actors;

import actors.messages.ejb.LoginMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Logs the session's user in: the backend checks the credentials, and answers the user's own data.
 */
public class LoginActor extends EjbActor<LoginMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public LoginActor(@Assisted String uuid) {
        super(uuid, LoginMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, LoginMessage message) throws Exception {
        return backend.getUser(message.getUsername());
    }
}
