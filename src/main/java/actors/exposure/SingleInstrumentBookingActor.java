/*
 * Passes the booking of each SingleInstrumentBookingMessage to the backend's book, as the
 * session's user; the EjbActor base replies with the answer or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.SingleInstrumentBookingMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Books one instrument, and answers the new booking's id.
 */
public class SingleInstrumentBookingActor extends EjbActor<SingleInstrumentBookingMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public SingleInstrumentBookingActor(@Assisted String uuid) {
        super(uuid, SingleInstrumentBookingMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, SingleInstrumentBookingMessage message) throws Exception {
        // The booking object goes on as received, with no validation here.
        return backend.book(message.getBooking());
    }
}
