/*
 * Wraps one instrument booking as a traceable actor message. The booking object is stored by
 * reference and returned unchanged by the getter.
 */
package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import model.requests.exposure.SingleInstrumentBooking;

/**
 * Books one instrument.
 */
public class SingleInstrumentBookingMessage implements TraceableMessage {

    private final SingleInstrumentBooking booking;

    public SingleInstrumentBookingMessage(SingleInstrumentBooking booking) {
        this.booking = booking;
    }

    public SingleInstrumentBooking getBooking() {
        return booking;
    }
}
