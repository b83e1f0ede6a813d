package mappers;

/**
 * Maps the logged-in user's own data.
 */
public class LoginJsonMapper extends JsonMapperBase {
}
