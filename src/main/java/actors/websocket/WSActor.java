package actors.websocket;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;

import com.fasterxml.jackson.databind.JsonNode;

import play.Logger;
import play.libs.Json;

/**
 * The WS actor of one session: passes what it gets for the browser to the socket, and logs what the browser sends.
 */
public class WSActor extends AbstractActor {

    private static final Logger.ALogger logger = Logger.of(WSActor.class);

    private final ActorRef out;

    public WSActor(ActorRef out) {
        this.out = out;
    }

    public static Props props(ActorRef out) {
        return Props.create(WSActor.class, out);
    }

    @Override
    public Receive createReceive() {
        return receiveBuilder()
                .match(WSDispatcherActor.SendToWSActor.class, message -> out.tell(Json.toJson(message.getPayload()), self()))
                .match(JsonNode.class, message -> logger.info("{} received from the browser: {}", self(), message))
                .matchAny(message -> logger.info("{} received {}", self(), message))
                .build();
    }
}
