package mappers.user;

import mappers.JsonMapperBase;

/**
 * Maps the updated user's data.
 */
public class UpdateUserJsonMapper extends JsonMapperBase {
}
