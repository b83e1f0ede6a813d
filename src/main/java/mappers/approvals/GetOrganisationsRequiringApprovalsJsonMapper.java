package mappers.approvals;

import mappers.JsonMapperBase;

/**
 * Maps the organisations waiting for approval.
 */
public class GetOrganisationsRequiringApprovalsJsonMapper extends JsonMapperBase {
}
