/*
 * Tests the five metadata lists under /metadata as a freshly logged-in admin, checking fields of
 * chosen items by position, and expects 401 from each list without a session.
 */
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class MetadataTest extends FacadeTest {

    private static JsonNode get(String list) {
        // The path is the list name, and the result is the parsed body. The regions answer wraps
        // its array in a "regions" field, while the other lists are top-level arrays.
        return json(call("GET", "/metadata/" + list, null, admin()));
    }

    @Test
    public void regionsAreListed() {
        JsonNode regions = get("regions").get("regions");
        assertEquals("EMEA", regions.get(0).get("name").asText());
        assertEquals(2, regions.get(1).get("id").asInt());
    }

    @Test
    public void businessLinesAreListed() {
        assertEquals("Credit", get("businesslines").get(1).get("name").asText());
    }

    @Test
    public void groupsAreListed() {
        JsonNode group = get("groups").get(0);
        assertEquals("Banks", group.get("name").asText());
        assertEquals("BNK", group.get("code").asText());
    }

    @Test
    public void categoriesAreListed() {
        assertEquals("GMRA", get("categories").get(1).get("code").asText());
    }

    @Test
    public void approvalProfilesAreListed() {
        JsonNode profile = get("approvalprofiles").get(1);
        assertEquals("Senior approver", profile.get("name").asText());
        assertEquals(10000000, profile.get("limitAmount").asInt());
    }

    @Test
    public void listsAnswer401WithoutSession() {
        // The names must match the list paths used in the tests above.
        for (String list : new String[]{"regions", "businesslines", "groups", "categories", "approvalprofiles"})
            assertEquals(401, call("GET", "/metadata/" + list, null, null).status());
    }
}
