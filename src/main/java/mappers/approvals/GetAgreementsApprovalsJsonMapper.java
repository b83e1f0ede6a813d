package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps the agreements waiting for approval.
 */
public class GetAgreementsApprovalsJsonMapper extends JsonMapperBase {
}
