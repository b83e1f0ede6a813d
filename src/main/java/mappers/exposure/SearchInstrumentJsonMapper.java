package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the instrument ids found.
 */
public class SearchInstrumentJsonMapper extends JsonMapperBase {
}
