package mappers.metadata;

import mappers.JsonMapperBase;

/**
 * Maps the collateral regions.
 */
public class GetAllCollateralRegionsJsonMapper extends JsonMapperBase {
}
