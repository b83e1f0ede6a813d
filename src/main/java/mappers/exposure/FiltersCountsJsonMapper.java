package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the counts of margin entities per event type.
 */
public class FiltersCountsJsonMapper extends JsonMapperBase {
}
