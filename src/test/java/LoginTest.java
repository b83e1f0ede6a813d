/*
 * Tests logging in and out. Good credentials open a session with a uuid, and logging in again on
 * that session keeps the uuid. A repeat login on a live session is still checked on the backend.
 * Wrong, unknown, locked and repeatedly failing logins answer 401, 423 and 429. Logout invalidates
 * the old session. The last test checks that both log preparators drop the password.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import actors.messages.ejb.LoginMessage;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;

import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;

import utils.LoggingUtils;

public class LoginTest extends FacadeTest {

    @Test
    public void goodCredentialsOpenASessionAndTheSameLoginKeepsIt() {
        Result result = login("trader", "trader123");
        assertEquals(200, result.status());
        assertEquals("Tom Trader", json(result).get("fullName").asText());
        // The login answer must not echo the password.
        assertNull(json(result).get("password"));
        String uuid = result.session().get("uuid");
        assertNotNull(uuid);
        Result again = call("POST", "/login", Json.newObject().put("username", "trader").put("password", "trader123"), result.session());
        assertEquals(200, again.status());
        // Logging in again on the existing session keeps the same uuid instead of issuing a new
        // one.
        assertEquals(uuid, again.session().get("uuid"));
    }

    @Test
    public void theSameLoginOnALiveSessionIsCheckedOnTheBackend() {
        Map<String, String> admin = admin();
        ObjectNode user = Json.newObject().put("userName", "lena").put("password", "lena1234").put("enabled", true);
        // Admin creates an enabled user and the user logs in. The user is then disabled, so a
        // repeat login on the live session must answer 423 rather than being served from the
        // session.
        assertEquals(201, call("POST", "/user", user, admin).status());
        Map<String, String> session = session("lena", "lena1234");
        assertEquals(200, call("PUT", "/user", user.put("enabled", false), admin).status());
        assertEquals(423, call("POST", "/login", Json.newObject().put("username", "lena").put("password", "lena1234"), session).status());
    }

    @Test
    public void badLoginsAreRefused() {
        assertEquals(401, login("admin", "wrong").status());
        assertEquals(401, login("nobody", "admin123").status());
        assertEquals(423, login("locked", "locked123").status());
    }

    @Test
    public void repeatedFailuresAnswer429() {
        // Three failed attempts, then even the correct password answers 429.
        for (int attempt = 0; attempt < 3; attempt++)
            assertEquals(401, login("auditor", "wrong").status());
        assertEquals(429, login("auditor", "auditor123").status());
    }

    @Test
    public void logoutEndsTheSession() {
        Map<String, String> session = admin();
        assertEquals(200, call("GET", "/users", null, session).status());
        Result logout = call("POST", "/logout", null, session);
        assertEquals(200, logout.status());
        assertNull(logout.session().get("uuid"));
        // The old session map is sent again and refused, so logout invalidates the uuid on the
        // server and does not only drop it from the cookie.
        assertEquals(401, call("GET", "/users", null, session).status());
        Result noSession = call("GET", "/users", null, null);
        assertEquals(401, noSession.status());
        assertEquals("No session", json(noSession).get("message").asText());
    }

    @Test
    public void passwordsNeverReachTheLog() {
        Http.Request request = new Http.RequestBuilder().method("POST").uri("/user")
                .bodyJson(Json.newObject().put("userName", "pam").put("password", "secret-pw")).build();
        // prepareDebug drops "password" from a copy of the body while the other fields, such as
        // the user name, stay.
        String requestLine = LoggingUtils.getControllerRequestLogPreparator().prepareDebug("uuid", request, new String[0]);
        assertTrue(requestLine.contains("pam"));
        assertFalse(requestLine.contains("secret-pw"));
        // The message preparator excludes the field named password when printing the message by
        // reflection.
        assertFalse(LoggingUtils.getMessageLogPreparator()
                .prepareDebug("uuid", new LoginMessage("pam", "secret-pw", UUID.randomUUID())).contains("secret-pw"));
    }
}
