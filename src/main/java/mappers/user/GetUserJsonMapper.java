package mappers.user;

import mappers.JsonMapperBase;

/**
 * Maps a user's data.
 */
public class GetUserJsonMapper extends JsonMapperBase {
}
