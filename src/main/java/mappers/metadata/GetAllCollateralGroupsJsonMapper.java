package mappers.metadata;

import mappers.JsonMapperBase;

/**
 * Maps the collateral groups.
 */
public class GetAllCollateralGroupsJsonMapper extends JsonMapperBase {
}
