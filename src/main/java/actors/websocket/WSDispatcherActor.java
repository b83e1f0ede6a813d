/*
 * Keeps a registry from session uuid to a child WebSocket actor. A create message starts a child
 * bound to the socket's outgoing actor and replies with the child's reference. A terminate message
 * stops the child, and a send message forwards a payload to it, which the child turns into JSON
 * for the browser. The map is touched only inside message handlers, and Akka processes one message
 * at a time, so the map stays consistent without locks.
 */
package actors.websocket;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one WS actor per session uuid, and hands it what is meant for the browser.
 */
public class WSDispatcherActor extends AbstractActor {

    private final Map<String, ActorRef> wsActors = new HashMap<>();

    @Override
    public Receive createReceive() {
        return receiveBuilder()
                .match(CreateWSActor.class, message -> {
                    // A repeated create for the same uuid first stops the old child, so each uuid
                    // maps to at most one live actor.
                    stopWSActor(message.uuid);
                    // The actor is created as a child of this dispatcher, so it also stops when
                    // the dispatcher stops.
                    ActorRef wsActor = getContext().actorOf(WSActor.props(message.out));
                    wsActors.put(message.uuid, wsActor);
                    // The reply goes to whoever sent the create message, typically an ask waiting
                    // for the child's reference.
                    sender().tell(new CreateWSActorResponse(wsActor), self());
                })
                .match(TerminateWSActor.class, message -> stopWSActor(message.uuid))
                .match(SendToWSActor.class, message -> {
                    // When no child is registered for the uuid, for example after a terminate, the
                    // message is dropped silently.
                    ActorRef wsActor = wsActors.get(message.uuid);
                    if (wsActor != null)
                        wsActor.tell(message, self());
                })
                .build();
    }

    /**
     * The entry is removed before the actor is stopped, so later sends cannot reach a stopping
     * actor. An unknown uuid is a no-op.
     */
    private void stopWSActor(String uuid) {
        ActorRef wsActor = wsActors.remove(uuid);
        if (wsActor != null)
            getContext().stop(wsActor);
    }

    public static class CreateWSActor {
        private final ActorRef out;
        private final String uuid;

        public CreateWSActor(ActorRef out, String uuid) {
            this.out = out;
            this.uuid = uuid;
        }
    }

    public static class CreateWSActorResponse {
        private final ActorRef wsActor;

        public CreateWSActorResponse(ActorRef wsActor) {
            this.wsActor = wsActor;
        }

        public ActorRef getWsActor() {
            return wsActor;
        }
    }

    public static class TerminateWSActor {
        private final String uuid;

        public TerminateWSActor(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Something for the browser of the session uuid.
     */
    public static class SendToWSActor {
        private final String uuid;
        private final Object payload;

        public SendToWSActor(String uuid, Object payload) {
            this.uuid = uuid;
            this.payload = payload;
        }

        public Object getPayload() {
            return payload;
        }
    }
}
