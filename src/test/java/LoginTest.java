import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import play.mvc.Http;
import play.mvc.Result;

public class LoginTest extends FacadeTest {

    @Test
    public void goodCredentialsOpenASession() {
        Result result = login("trader", "trader123");
        assertEquals(200, result.status());
        assertEquals("Tom Trader", json(result).get("fullName").asText());
        assertNull(json(result).get("password"));
        assertNotNull(result.session().get("uuid"));
    }

    @Test
    public void wrongPasswordAnswers401() {
        assertEquals(401, login("admin", "wrong").status());
    }
}
