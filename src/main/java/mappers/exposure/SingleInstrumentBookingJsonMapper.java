package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the id of a new booking.
 */
public class SingleInstrumentBookingJsonMapper extends JsonMapperBase {
}
