package mappers.metadata;

import mappers.JsonMapperBase;

/**
 * Maps the approval profiles.
 */
public class GetAllAvailableApprovalProfilesJsonMapper extends JsonMapperBase {
}
