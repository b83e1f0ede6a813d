package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps whether each statement was approved.
 */
public class ApproveStatementsJsonMapper extends JsonMapperBase {
}
