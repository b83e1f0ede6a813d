/*
 * Passes the composite ids of each SendLetterMessage to the backend's sendLetter, as the session's
 * user; the EjbActor base replies with the answer or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.SendLetterMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Sends the letters of margin entities, by agreement and workflow.
 */
public class SendLetterActor extends EjbActor<SendLetterMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public SendLetterActor(@Assisted String uuid) {
        super(uuid, SendLetterMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, SendLetterMessage message) throws Exception {
        // All ids go in one backend call.
        return backend.sendLetter(message.getSendLetterCompositeIdList());
    }
}
