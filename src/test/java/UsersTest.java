/*
 * Exercises the user-management endpoints with the admin session: listing roles and users, and
 * adding, updating and reading single users. It checks that answers never carry a password field
 * and that errors get the right status: 401 without a session, 422 for a duplicate, unknown or
 * invalid user, and 423 when a disabled user logs in. Logging in as a user that was just added or
 * changed shows that the changes reached the credentials the login checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import org.junit.Test;

import play.libs.Json;
import play.mvc.Result;

public class UsersTest extends FacadeTest {

    private static ObjectNode user(String userName, String password) {
        ObjectNode user = Json.newObject().put("userName", userName).put("password", password)
                .put("fullName", "Nina New").put("email", userName + "@example.com").put("enabled", true);
        user.putArray("roleList").add("USER");
        user.putArray("collateralRegions").addObject().put("id", 1);
        user.putArray("approvalLimits").addObject().put("id", 2);
        return user;
    }

    /**
     * Scans the array in order, comparing userName as text; every entry is expected to carry a
     * userName field.
     */
    private static boolean lists(JsonNode users, String userName) {
        for (JsonNode user : users)
            if (user.get("userName").asText().equals(userName))
                return true;
        return false;
    }

    @Test
    public void rolesAreListed() {
        JsonNode roles = json(call("GET", "/roles", null, admin()));
        // Relies on the roles coming back in order, ADMIN first and then USER.
        assertEquals("ADMIN", roles.get(0).get("name").asText());
        assertEquals("USER", roles.get(1).get("name").asText());
        assertTrue(roles.get(0).has("description"));
    }

    @Test
    public void usersSummaryListsEveryUser() {
        JsonNode users = json(call("GET", "/users", null, admin()));
        // These three users must already exist before any test adds one.
        assertTrue(lists(users, "admin") && lists(users, "trader") && lists(users, "locked"));
        // JsonNode.get gives null only for an absent field, so the password must be missing, not
        // merely null.
        assertNull(users.get(0).get("password"));
        assertEquals(401, call("GET", "/users", null, null).status());
    }

    @Test
    public void addedUserCanLogInAndShows() {
        Map<String, String> admin = admin();
        Result added = call("POST", "/user", user("nina", "nina123"), admin);
        assertEquals(201, added.status());
        assertNull(json(added).get("password"));
        // Region id 1 in the request must come back resolved, with the name EMEA.
        assertEquals("EMEA", json(added).get("collateralRegions").get(0).get("name").asText());
        assertEquals(200, login("nina", "nina123").status());
        assertTrue(lists(json(call("GET", "/users", null, admin)), "nina"));
        assertEquals("Nina New", json(call("GET", "/user/nina", null, admin)).get("fullName").asText());
    }

    @Test
    public void addingAnExistingOrInvalidUserAnswers422() {
        // trader already exists, so adding it again fails.
        assertEquals(422, call("POST", "/user", user("trader", "x"), admin()).status());
        ObjectNode user = user("olga", "olga123");
        // No group has id 99, so the add is refused.
        user.putArray("collateralGroups").addObject().put("id", 99);
        assertEquals(422, call("POST", "/user", user, admin()).status());
        // The refused add must leave no partial user behind.
        assertEquals(422, call("GET", "/user/olga", null, admin()).status());
    }

    @Test
    public void updateStoresChangesAndDisables() {
        Map<String, String> admin = admin();
        call("POST", "/user", user("uma", "uma123"), admin);
        // With a null password the update keeps the stored one, which the login at the next steps
        // proves.
        ObjectNode user = user("uma", null).put("fullName", "Uma Updated");
        assertEquals(200, call("PUT", "/user", user, admin).status());
        assertEquals("Uma Updated", json(call("GET", "/user/uma", null, admin)).get("fullName").asText());
        assertEquals(200, login("uma", "uma123").status());
        // put changes the same node, so this sends the earlier update again with enabled set to
        // false.
        assertEquals(200, call("PUT", "/user", user.put("enabled", false), admin).status());
        assertEquals(423, login("uma", "uma123").status());
        // Updating a user that doesn't exist is refused with 422.
        assertEquals(422, call("PUT", "/user", user("nobody", "x"), admin).status());
    }

    @Test
    public void getUserAnswersDataWithoutPassword() {
        JsonNode user = json(call("GET", "/user/trader", null, admin()));
        assertEquals("Tom Trader", user.get("fullName").asText());
        assertEquals("Credit", user.get("businessLines").get(0).get("name").asText());
        assertFalse(user.has("password"));
        assertEquals(422, call("GET", "/user/nobody", null, admin()).status());
    }
}
