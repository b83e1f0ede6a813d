package actors.feeds;

import actors.EjbActor;
import actors.messages.ws.fxratefeed.Upload;
import actors.websocket.WSDispatcherActor;

import akka.actor.ActorRef;

import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.inject.Inject;
import javax.inject.Named;

import play.Logger;
import play.libs.Json;

/**
 * Base of the feed actors: imports an uploaded file on the backend as the session's user, sends the session's
 * WebSocket the event name with the number of items imported or the error, and stops.
 */
public abstract class FeedActor extends EjbActor<Upload> {

    private final Logger.ALogger logger = Logger.of(getClass());

    @Inject
    @Named("webSocketDispatcherActor")
    private ActorRef wsDispatcherActor;

    protected FeedActor() {
        super(null, Upload.class);
    }

    @Override
    public Receive createReceive() {
        return receiveBuilder().match(Upload.class, upload -> {
            ObjectNode result = Json.newObject().put("event", upload.getWebsocketEventName());
            try {
                result.set("count", Json.toJson(call(lookupBackend(upload.getUuid()), upload)));
            } catch (Exception ex) {
                logger.error("Import of {} failed", upload.getFilePath(), ex);
                result.put("error", ex.getMessage());
            }
            wsDispatcherActor.tell(new WSDispatcherActor.SendToWSActor(upload.getUuid(), result), self());
            getContext().stop(self());
        }).build();
    }
}
