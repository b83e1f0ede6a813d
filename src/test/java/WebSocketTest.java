/*
 * Starts one real server on a fixed port for the class and tests the /ws handshake against it. The
 * first test logs in, opens a socket, and asks the dispatcher actor, taken from the injector by
 * its name, to send a ping to the actor keyed by the session's uuid. The ping must arrive in the
 * socket's queue. The second test sends raw handshakes with no token and with a token that was
 * logged out, and reads the text of each 400 refusal.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actors.websocket.WSDispatcherActor;

import akka.actor.ActorRef;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import play.inject.BindingKey;
import play.libs.Json;

public class WebSocketTest extends FacadeTest {

    /**
     * Fixed port, which must be free on the machine that runs the tests.
     */
    private static final int PORT = 19002;

    @BeforeClass
    public static void startApp() {
        // Runs once before the tests, so both tests share this server and its sessions.
        startServer(PORT);
    }

    @Test
    public void aLiveSessionHasAWSActorForItsSocket() throws Exception {
        BlockingQueue<JsonNode> received = new LinkedBlockingQueue<>();
        String cookie = loginCookie(PORT, "admin", "admin123");
        assertTrue(openWebSocket(PORT, cookie, received).isValid());
        ActorRef dispatcher = app.injector().instanceOf(new BindingKey<>(ActorRef.class).qualifiedWith("webSocketDispatcherActor").asScala());
        // The session's uuid names the WebSocket actor of this socket; the message goes with no
        // sender.
        dispatcher.tell(new WSDispatcherActor.SendToWSActor(sessionOf(cookie).get("uuid"), Json.newObject().put("event", "ping")),
                ActorRef.noSender());
        // poll gives null if nothing arrives within ten seconds, and the test then fails.
        assertEquals("ping", received.poll(10, TimeUnit.SECONDS).get("event").asText());
    }

    @Test
    public void noOrUnknownTokenAnswers400() throws Exception {
        // An empty Cookie header carries no session, so the handshake is refused before any token
        // lookup.
        assertEquals("No token in session", refusal(""));
        String cookie = loginCookie(PORT, "trader", "trader123");
        // Logging out ends the token on the server, but the cookie still holds it, which gives the
        // second refusal message.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + "/logout"))
                .header("Cookie", cookie).POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.discarding());
        assertEquals("Invalid token in session", refusal(cookie));
    }

    /**
     * @return the body of the refused WebSocket handshake with the cookie, which must answer 400
     */
    private static String refusal(String cookie) throws Exception {
        // A plain socket lets the status line, headers and body of the refused upgrade be read
        // directly.
        try (Socket socket = new Socket("localhost", PORT)) {
            socket.getOutputStream().write(("GET /ws HTTP/1.1\r\nHost: localhost\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Key: dGhlIHNhbXBsZSBub25jZQ==\r\nSec-WebSocket-Version: 13\r\nCookie: " + cookie
                    + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Any answer other than a 400 status line fails the test here.
            assertEquals("HTTP/1.1 400 Bad Request", in.readLine());
            int length = 0;
            // Reads header lines up to the blank line that ends them. substring(15) drops the 15
            // characters of "content-length:", so "Content-Length: 24" gives 24.
            for (String line = in.readLine(); !line.isEmpty(); line = in.readLine())
                if (line.toLowerCase().startsWith("content-length:"))
                    length = Integer.parseInt(line.substring(15).trim());
            char[] body = new char[length];
            // Returns what a single read delivers. Without a Content-Length header the length
            // stays 0, and the result is the empty string.
            return new String(body, 0, in.read(body));
        }
    }
}
