package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps whether each security was approved.
 */
public class ApproveSecuritiesJsonMapper extends JsonMapperBase {
}
