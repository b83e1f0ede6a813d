package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps whether each agreement was approved.
 */
public class ApproveAgreementsJsonMapper extends JsonMapperBase {
}
