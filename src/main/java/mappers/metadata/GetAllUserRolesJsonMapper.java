package mappers.metadata;

import mappers.JsonMapperBase;

/**
 * Maps the roles of users.
 */
public class GetAllUserRolesJsonMapper extends JsonMapperBase {
}
