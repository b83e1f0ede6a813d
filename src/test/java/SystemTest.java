/*
 * Checks the application's own endpoints: the health check, the build info and version, the
 * Swagger UI with its spec, and the admin log-level routes. Each request goes through the
 * inherited call helper without a session, and JSON answers are read with json.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import play.libs.Json;
import play.mvc.Result;
import play.test.Helpers;

public class SystemTest extends FacadeTest {

    @Test
    public void healthAnswers200() {
        assertEquals(200, call("GET", "/health", null, null).status());
    }

    @Test
    public void buildInfoAndVersionDescribeTheBuild() {
        JsonNode info = json(call("GET", "/buildinfo", null, null));
        assertEquals("ws-facade", info.get("artifactId").asText());
        assertEquals("facade", info.get("groupId").asText());
        // Only the length of the hash is checked, so any seven-character value passes.
        assertEquals(7, info.get("gitHash").asText().length());
        assertEquals("2.12.8", info.get("scalaVersion").asText());
        assertEquals("0.13.15", info.get("sbtVersion").asText());
        assertTrue(info.get("buildTimeMillis").asLong() > 0);
        // The date must be a four-digit year and two-digit fields, with a space between the date
        // and the time.
        assertTrue(info.get("buildDateTime").asText().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Both nodes are compared as JSON, so /version must report exactly the value that
        // /buildinfo does, whatever it is.
        assertEquals(info.get("version"), json(call("GET", "/version", null, null)).get("version"));
    }

    @Test
    public void swaggerServesTheUiAndTheAnnotatedOperations() {
        String page = Helpers.contentAsString(call("GET", "/swagger", null, null));
        assertTrue(page.contains("url: \"/swagger.json\""));
        // The path includes the swagger-ui version, so it has to change whenever the served webjar
        // version changes.
        assertEquals(200, call("GET", "/webjars/swagger-ui/5.35.1/swagger-ui-bundle.js", null, null).status());
        JsonNode spec = json(call("GET", "/swagger.json", null, null));
        // In a JSON pointer "~1" stands for "/", so this reads the summary of
        // paths["/login"].post.
        assertEquals("Log in", spec.at("/paths/~1login/post/summary").asText());
        assertEquals("Get facade version", spec.at("/paths/~1version/get/summary").asText());
    }

    @Test
    public void logLevelsAreListedAndChanged() {
        Result changed = call("POST", "/admin/loglevel", Json.newObject().put("logger", "controllers").put("loglevel", "debug"), null);
        assertEquals(200, changed.status());
        assertEquals("DEBUG", json(call("GET", "/admin/loglevels", null, null)).get("controllers").asText());
        // A body without a logger is refused with 400.
        assertEquals(400, call("POST", "/admin/loglevel", Json.newObject().put("loglevel", "debug"), null).status());
        // The body names ROOT but gives no level; it must be refused with 400 and a JSON body that
        // has a message field.
        Result refused = call("POST", "/admin/loglevel", Json.newObject().put("logger", "ROOT"), null);
        assertEquals(400, refused.status());
        assertTrue(json(refused).has("message"));
    }
}
