/*
 * Answers the users summary request by calling one backend facade method and returning its result
 * unchanged.
 */
package actors.user;

import actors.EjbActor;
import actors.messages.ejb.user.GetUsersSummaryMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers a summary of every user.
 */
public class GetUsersSummaryActor extends EjbActor<GetUsersSummaryMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetUsersSummaryActor(@Assisted String uuid) {
        super(uuid, GetUsersSummaryMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetUsersSummaryMessage message) throws Exception {
        // The message has no fields, so nothing from it reaches the backend. Exceptions propagate
        // to the caller.
        return backend.getUsersSummary();
    }
}
