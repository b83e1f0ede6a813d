package mappers.user;

import mappers.JsonMapperBase;

/**
 * Maps the summary of every user.
 */
public class GetUserSummaryJsonMapper extends JsonMapperBase {
}
