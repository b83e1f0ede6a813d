/*
 * Base of the test classes. Before each class it starts one application, and after the class it
 * stops either that application or the test server that replaced it. call routes a request
 * in-process with an optional JSON body and session map. login and session post credentials and
 * return the resulting session, and admin() logs in again on every call. For WebSocket tests, a
 * subclass calls startServer to serve a new application on a real port, logs in over HTTP with
 * loginCookie and connects with openWebSocket. It then turns the cookie into a session map with
 * sessionOf, so routed calls share that socket's session.
 */
import akka.actor.ActorSystem;
import akka.http.javadsl.model.headers.RawHeader;
import akka.http.javadsl.model.ws.Message;
import akka.http.javadsl.model.ws.WebSocketRequest;
import akka.http.javadsl.model.ws.WebSocketUpgradeResponse;
import akka.stream.Materializer;
import akka.stream.javadsl.Flow;
import akka.stream.javadsl.Sink;
import akka.stream.javadsl.Source;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import play.Application;
import play.api.mvc.SessionCookieBaker;
import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;
import play.test.Helpers;
import play.test.TestServer;

import scala.collection.JavaConverters;

/**
 * Base of the tests: one application per test class, with the backend's stand-in, and a logged-in session.
 */
public abstract class FacadeTest {

    /**
     * Static and shared by all tests of a class. startServer replaces it, and every helper uses
     * whichever application is current.
     */
    protected static Application app;
    /**
     * Stays null unless startServer ran, and stopApp uses that to choose what to stop.
     */
    protected static TestServer server;

    @BeforeClass
    public static void startApp() throws Exception {
        app = Helpers.fakeApplication();
        Helpers.start(app);
    }

    @AfterClass
    public static void stopApp() {
        if (server == null) {
            Helpers.stop(app);
        } else {
            server.stop();
            // Reset so that a later class in the same JVM that never starts a server stops its own
            // application instead.
            server = null;
        }
    }

    protected static Result call(String method, String uri, Object body, Map<String, String> session) {
        Http.RequestBuilder request = new Http.RequestBuilder().method(method).uri(uri);
        if (body != null)
            request.bodyJson(body instanceof JsonNode ? (JsonNode) body : Json.toJson(body));
        if (session != null)
            request.session(session);
        // Routed through the application's router in-process, with no network, so it works without
        // a test server.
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
        // Reads the body with the current application's materializer.
        return Json.parse(Helpers.contentAsString(result, app.getWrappedApplication().materializer()));
    }

    /**
     * Serves a new application on a test server of the port, so that WebSockets can be opened.
     */
    protected static void startServer(int port) {
        app = Helpers.fakeApplication();
        // The port must be free. The application is started by server.start(), not by
        // Helpers.start.
        server = Helpers.testServer(port, app);
        server.start();
    }

    /**
     * Logs the user in on the test server of the port.
     *
     * @return the session cookie, as name=value
     */
    protected static String loginCookie(int port, String username, String password) throws Exception {
        String body = Json.newObject().put("username", username).put("password", password).toString();
        HttpResponse<String> login = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/login"))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
        // Keeps the text before the first semicolon of the first Set-Cookie header, the name=value
        // pair without attributes. get() throws when the login sets no cookie.
        return login.headers().firstValue("Set-Cookie").get().split(";")[0];
    }

    /**
     * Opens a WebSocket on the test server of the port with the cookie; its messages go into received.
     */
    protected static WebSocketUpgradeResponse openWebSocket(int port, String cookie, BlockingQueue<JsonNode> received)
            throws Exception {
        // Each incoming message is read as strict text, parsed as JSON and queued.
        Sink<Message, ?> sink = Sink.foreach(message -> received.add(Json.parse(message.asTextMessage().getStrictText())));
        // Source.maybe() never emits or completes, so the client sends nothing and keeps the
        // socket open. The upgrade response is awaited for at most ten seconds.
        return akka.http.javadsl.Http.get(app.injector().instanceOf(ActorSystem.class)).singleWebSocketRequest(
                WebSocketRequest.create("ws://localhost:" + port + "/ws").addHeader(RawHeader.create("Cookie", cookie)),
                Flow.fromSinkAndSource(sink, Source.maybe()), app.injector().instanceOf(Materializer.class))
                .first().toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    protected static Map<String, String> sessionOf(String cookie) {
        SessionCookieBaker baker = app.injector().instanceOf(SessionCookieBaker.class);
        // Decodes the value after the first '=' with Play's session cookie baker into the same
        // session map that routed calls send.
        return JavaConverters.mapAsJavaMap(baker.decode(cookie.substring(cookie.indexOf('=') + 1)));
    }
}
