package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps the workflows waiting for approval.
 */
public class GetWorkflowsApprovalsJsonMapper extends JsonMapperBase {
}
