import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import play.Application;
import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;
import play.test.Helpers;

/**
 * Base of the tests: one application per test class, with the backend's stand-in, and a logged-in session.
 */
public abstract class FacadeTest {

    protected static Application app;

    @BeforeClass
    public static void startApp() {
        app = Helpers.fakeApplication();
        Helpers.start(app);
    }

    @AfterClass
    public static void stopApp() {
        Helpers.stop(app);
    }

    protected static Result call(String method, String uri, Object body, Map<String, String> session) {
        Http.RequestBuilder request = new Http.RequestBuilder().method(method).uri(uri);
        if (body != null)
            request.bodyJson(body instanceof JsonNode ? (JsonNode) body : Json.toJson(body));
        if (session != null)
            request.session(session);
        return Helpers.route(app, request);
    }

    protected static Result login(String username, String password) {
        return call("POST", "/login", Json.newObject().put("username", username).put("password", password), null);
    }

    protected static Map<String, String> session(String username, String password) {
        return login(username, password).session();
    }

    protected static Map<String, String> admin() {
        return session("admin", "admin123");
    }

    protected static JsonNode json(Result result) {
        return Json.parse(Helpers.contentAsString(result, app.getWrappedApplication().materializer()));
    }
}
