package mappers.metadata;

import mappers.JsonMapperBase;

/**
 * Maps the collateral agreement categories.
 */
public class GetAllCollateralAgreementCategoriesJsonMapper extends JsonMapperBase {
}
