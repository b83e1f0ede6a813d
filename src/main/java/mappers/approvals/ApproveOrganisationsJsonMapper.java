package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps whether each organisation was approved.
 */
public class ApproveOrganisationsJsonMapper extends JsonMapperBase {
}
