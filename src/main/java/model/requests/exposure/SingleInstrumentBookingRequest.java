package model.requests.exposure;

/**
 * Carries the booking of one instrument.
 */
public class SingleInstrumentBookingRequest {

    private SingleInstrumentBooking booking;

    public SingleInstrumentBooking getBooking() {
        return booking;
    }
}
