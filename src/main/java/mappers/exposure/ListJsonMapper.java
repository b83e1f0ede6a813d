package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps a list of margin entities.
 */
public class ListJsonMapper extends JsonMapperBase {
}
