package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the details of an instrument.
 */
public class GetInstrumentDetailsJsonMapper extends JsonMapperBase {
}
