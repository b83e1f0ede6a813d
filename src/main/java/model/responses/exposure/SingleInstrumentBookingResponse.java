package model.responses.exposure;

import java.io.Serializable;

/**
 * The id of a new booking.
 */
public class SingleInstrumentBookingResponse implements Serializable {

    private Long id;

    public SingleInstrumentBookingResponse(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
