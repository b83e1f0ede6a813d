package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps a computed notional.
 */
public class CollateralNotionalCalculationJsonMapper extends JsonMapperBase {
}
