package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps the securities waiting for approval.
 */
public class GetSecurityApprovalsJsonMapper extends JsonMapperBase {
}
