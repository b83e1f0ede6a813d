package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps the statements waiting for approval.
 */
public class GetStatementApprovalsJsonMapper extends JsonMapperBase {
}
