/*
 * Sends the amount updates of each SaveCounterpartyAmountMessage to the backend's
 * saveCounterpartyAmount, as the session's user; the EjbActor base replies with the backend's
 * answer or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.SaveCounterpartyAmountMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Stores the amounts that counterparties deliver, and answers the updated margin entities.
 */
public class SaveCounterpartyAmountActor extends EjbActor<SaveCounterpartyAmountMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public SaveCounterpartyAmountActor(@Assisted String uuid) {
        super(uuid, SaveCounterpartyAmountMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, SaveCounterpartyAmountMessage message) throws Exception {
        // The whole array goes in one backend call, so the updates travel together in a single
        // request.
        return backend.saveCounterpartyAmount(message.getUpdateCtpyAmountArray());
    }
}
