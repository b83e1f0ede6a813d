/*
 * Passes the event type of each ExposureListMessage to the backend's getExposureList, as the
 * session's user; the EjbActor base sends back the list or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.ejb.exposure.ExposureListMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Lists the margin entities of one event type, or all of them.
 */
public class ExposureListActor extends EjbActor<ExposureListMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public ExposureListActor(@Assisted String uuid) {
        super(uuid, ExposureListMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, ExposureListMessage message) throws Exception {
        return backend.getExposureList(message.getEventType());
    }
}
