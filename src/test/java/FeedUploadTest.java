/*
 * Tests the feed uploads at /feeds/<kind> on a real test server, because each upload's outcome is
 * pushed to the uploader's WebSocket. Before the tests, the upload folder is cleared, a server is
 * started, admin logs in over HTTP and opens a socket, and the cookie is decoded into the session
 * used for the routed uploads. Each upload sends a multipart form with the event name, the
 * separator name and the file. The test then checks that a file whose name starts with the event
 * name holds the content, and it reads one socket message carrying that event with a count or an
 * error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import akka.stream.Materializer;
import akka.stream.javadsl.Source;
import akka.util.ByteString;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Files;
import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;
import play.test.Helpers;

public class FeedUploadTest extends FacadeTest {

    /**
     * A fixed port, which must be free while this class runs.
     */
    private static final int PORT = 19001;
    /**
     * Shared by every test. Each upload takes exactly one message off the queue, so a message that
     * nobody consumes would be read by a later test.
     */
    private static final BlockingQueue<JsonNode> received = new LinkedBlockingQueue<>();
    private static Map<String, String> session;

    /**
     * Has the same name as the base's startApp, so JUnit runs only this one and no in-process
     * application is started first.
     */
    @BeforeClass
    public static void startApp() throws Exception {
        // Cleared so that files() sees only the files of this run.
        org.apache.commons.io.FileUtils.deleteDirectory(new File("uploads"));
        startServer(PORT);
        String cookie = loginCookie(PORT, "admin", "admin123");
        // The socket is opened before any upload so it is already connected when their messages
        // are sent.
        openWebSocket(PORT, cookie, received);
        session = sessionOf(cookie);
    }

    private static Result upload(String feed, String event, String separator, String content) {
        List<Http.MultipartFormData.Part<Source<ByteString, ?>>> parts = new ArrayList<>();
        parts.add(new Http.MultipartFormData.DataPart("websocketEventName", event));
        parts.add(new Http.MultipartFormData.DataPart("separator", separator));
        // A null content leaves out the file part, for the 400 case.
        if (content != null)
            parts.add(new Http.MultipartFormData.FilePart<>("file", "feed.csv", "text/csv",
                    Source.single(ByteString.fromString(content))));
        // The multipart body needs the application's temporary file creator and materializer to be
        // built.
        return Helpers.route(app, new Http.RequestBuilder().method("POST").uri("/feeds/" + feed).session(session)
                .bodyMultipart(parts, app.injector().instanceOf(Files.TemporaryFileCreator.class),
                        app.injector().instanceOf(Materializer.class)));
    }

    /**
     * @return the message that the session's WebSocket receives for the upload, which must answer 200
     */
    private static JsonNode uploaded(String feed, String event, String separator, String content) throws Exception {
        assertEquals(200, upload(feed, event, separator, content).status());
        assertTrue(files(event).contains(content));
        // poll returns null after ten seconds, and the next line then fails with a
        // NullPointerException rather than an assertion.
        JsonNode message = received.poll(10, TimeUnit.SECONDS);
        assertEquals(event, message.get("event").asText());
        return message;
    }

    /**
     * @return the contents of the files uploaded under the event name
     */
    private static List<String> files(String event) throws Exception {
        List<String> contents = new ArrayList<>();
        for (File file : new File("uploads").listFiles((folder, name) -> name.startsWith(event)))
            contents.add(new String(java.nio.file.Files.readAllBytes(file.toPath())));
        return contents;
    }

    private static String pendingNames(String kind) {
        // Collects every "name" field at any depth into one list string, which callers search for
        // a substring.
        return json(call("GET", "/approvals/" + kind, null, session)).findValuesAsText("name").toString();
    }

    @Test
    public void marketDataSendsTheNumberOfFxRates() throws Exception {
        // Two newline-terminated lines give a count of 2, so the trailing newline adds no line.
        assertEquals(2, uploaded("marketdata", "fx-rates", "semicolon", "EUR;USD;1.0845\nGBP;USD;1.2710\n")
                .get("count").asInt());
    }

    @Test
    public void organisationsWaitForApproval() throws Exception {
        // The last line has no newline and is still counted: two lines give 2.
        assertEquals(2, uploaded("organisations", "new-orgs", "tab", "Quay Savings\tIE\nLark Trust\tNL").get("count")
                .asInt());
        assertTrue(pendingNames("organisations").contains("Lark Trust"));
    }

    @Test
    public void securitiesWaitForApproval() throws Exception {
        assertEquals(1, uploaded("securities", "new-securities", "colon", "FR0000000044:OAT 2034:EUR\n")
                .get("count").asInt());
        assertTrue(pendingNames("securities").contains("OAT 2034"));
    }

    @Test
    public void uploadsUnderOneEventNameKeepTheirOwnFiles() throws Exception {
        uploaded("organisations", "same-orgs", "comma", "Rowan Bank,IE");
        uploaded("organisations", "same-orgs", "comma", "Birch Bank,NL");
        // Both contents must be present, so a second upload under the same event name does not
        // overwrite the first file.
        assertTrue(files("same-orgs").containsAll(List.of("Rowan Bank,IE", "Birch Bank,NL")));
    }

    @Test
    public void malformedFileSendsTheError() throws Exception {
        // A rate line needs three fields. With only two, the socket receives the error naming the
        // line.
        assertEquals("Malformed line: EUR,USD", uploaded("marketdata", "bad-rates", "comma", "EUR,USD").get("error")
                .asText());
    }

    @Test
    public void uploadWithoutFileOrMultipartAnswers400() {
        assertEquals(400, upload("securities", "no-file", "comma", null).status());
        // A JSON body instead of a multipart form must also answer 400.
        assertEquals(400, call("POST", "/feeds/organisations", Json.newObject().put("separator", "comma"), session)
                .status());
    }
}
