package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps whether each workflow was approved.
 */
public class ApproveWorkflowsJsonMapper extends JsonMapperBase {
}
