package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the parameters of a bulk booking.
 */
public class BookingDetailsRespJsonMapper extends JsonMapperBase {
}
