package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps a computed value.
 */
public class CollateralValueCalculationJsonMapper extends JsonMapperBase {
}
