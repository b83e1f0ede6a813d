package utils;

import play.mvc.Http;

/**
 * Reads values of the current request's Play session.
 */
public class SessionUtils {

    public String loadFromSession(String key) {
        return Http.Context.current().session().get(key);
    }
}
