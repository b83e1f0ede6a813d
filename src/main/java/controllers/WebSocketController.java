/*
 * Opens a JSON WebSocket for a caller whose session token still has an entry in the session cache.
 * On connect it materializes an actor-backed source paired with a publisher and asks the
 * dispatcher actor to create a WS actor for the session, handing it the source's actor reference.
 * It then joins them into one flow: browser messages go to the WS actor, and elements sent to the
 * source actor go to the browser. Failures before the flow exists reject the upgrade with an HTTP
 * result; when the flow ends, the dispatcher is told to terminate the session's WS actor.
 */
package controllers;

import actors.websocket.WSDispatcherActor;

import akka.Done;
import akka.NotUsed;
import akka.actor.ActorRef;
import akka.actor.Status;
import akka.japi.Pair;
import akka.japi.function.Function2;
import akka.pattern.Patterns;
import akka.stream.Materializer;
import akka.stream.OverflowStrategy;
import akka.stream.javadsl.AsPublisher;
import akka.stream.javadsl.Flow;
import akka.stream.javadsl.Keep;
import akka.stream.javadsl.Sink;
import akka.stream.javadsl.Source;

import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

import play.Logger;
import play.libs.F;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;
import play.mvc.Results;
import play.mvc.WebSocket;

import scala.Option;
import scala.compat.java8.FutureConverters;

import security.SessionCacheWrapper;

import utils.ConfigurationUtils;

/**
 * Controller for initiating WebSocket connections for the current http session. Incoming WebSocket messages are
 * handled by a WS actor created through the WebSocket dispatcher actor.
 */
@Api
public class WebSocketController extends Controller {

    private static final Logger.ALogger logger = Logger.of(WebSocketController.class);

    @Inject
    @Named("webSocketDispatcherActor")
    private ActorRef wsDispatcherActor;

    @Inject
    private Materializer materializer;

    @Inject
    private ConfigurationUtils config;

    @Inject
    private SessionCacheWrapper cache;

    @ApiOperation(
            value = "WebSocket connection",
            notes = "Establish web socket connection for current session",
            httpMethod = "GET",
            response = Void.class)
    public WebSocket ws() {
        // acceptOrResult expects a stage of Either: Left rejects the upgrade with that HTTP
        // result, and Right supplies the flow that serves the socket.
        return WebSocket.Json.acceptOrResult(request -> {
            logger.info("Creating WebSocket connection...");

            // The token is read through the underlying Scala request header, so the lookup yields
            // a Scala Option rather than a Java Optional.
            Option<String> uuidOption = request._underlyingHeader().session().get(config.getSessionTokenName());

            if (uuidOption.isEmpty()) {
                logger.error("No uuid token found in session {}", request._underlyingHeader().cookies());

                // Missing token: the stage completes with a 400 Left, so no actors or streams are
                // created.
                return CompletableFuture.supplyAsync(() -> F.Either.Left(Results.badRequest("No token in session")));
            }

            String uuid = uuidOption.get();

            if (isSessionTerminated(uuid)) {
                logger.error("There is no session for token uuid={}", uuid);

                return CompletableFuture.supplyAsync(() -> F.Either.Left(Results.badRequest("Invalid token in session")));
            }

            logger.info("WebSocket actor for uuid={} will be created", uuid);

            CompletionStage<Flow<JsonNode, JsonNode, NotUsed>> future = wsFutureFlow(request, uuid);
            CompletionStage<F.Either<Result, Flow<JsonNode, JsonNode, ?>>> stage = future.thenApplyAsync(F.Either::Right);
            // Any failure in creating the WS actor or the flow reaches here and is turned into a
            // 500 Left by logException, so the returned stage completes normally even then.
            return stage.exceptionally(e -> logException(e, uuid));
        });
    }

    private boolean isSessionTerminated(String uuid) {
        // A null cache entry counts as a terminated session; any non-null value is accepted.
        return cache.get(uuid) == null;
    }

    private CompletionStage<Flow<JsonNode, JsonNode, NotUsed>> wsFutureFlow(Http.RequestHeader request, String uuid) {
        // The output stream is materialized before the WS actor exists, because its ActorRef is
        // sent to the dispatcher in the create request.
        Pair<ActorRef, Publisher<JsonNode>> pair = createWebSocketConnections();

        ActorRef webSocketOut = pair.first();
        Publisher<JsonNode> webSocketIn = pair.second();

        // Without a WS actor the output source is completed, which ends its stream
        CompletionStage<ActorRef> wsActorFuture = createWSActor(uuid, webSocketOut).whenComplete((wsActor, ex) -> {
            // whenComplete returns a stage that still fails when creation failed, so the flow
            // below is not built and the failure reaches the handler in ws().
            if (ex != null)
                webSocketOut.tell(new Status.Success("failed"), ActorRef.noSender());
        });

        return wsActorFuture
                .thenApplyAsync(userActor -> createWebSocketFlow(webSocketIn, userActor, request));
    }

    private CompletionStage<ActorRef> createWSActor(String uuid, ActorRef webSocketOut) {
        // Patterns.ask yields a Scala Future, converted here to a Java stage; a reply of another
        // type fails the stage with a ClassCastException, and no reply within the configured
        // timeout fails it with a timeout.
        return FutureConverters.toJava(Patterns.ask(
                wsDispatcherActor, new WSDispatcherActor.CreateWSActor(webSocketOut, uuid), config.getCollineTimeout()))
                        .thenApply(stageObj -> ((WSDispatcherActor.CreateWSActorResponse) stageObj).getWsActor());
    }

    public Pair<ActorRef, Publisher<JsonNode>> createWebSocketConnections() {
        // Buffers up to 10 elements sent to the source actor; when the buffer is full, dropTail
        // discards the youngest buffered element to make room for the new one.
        Source<JsonNode, ActorRef> source = Source.actorRef(10, OverflowStrategy.dropTail());

        // WITHOUT_FANOUT lets the publisher accept only a single subscriber, which is the source
        // built in createWebSocketFlow.
        Sink<JsonNode, Publisher<JsonNode>> sink = Sink.asPublisher(AsPublisher.WITHOUT_FANOUT);

        // Keep.both returns the source's ActorRef and the sink's publisher as a pair from this one
        // materialization.
        return source.toMat(sink, Keep.both()).run(materializer);
    }

    private F.Either<Result, Flow<JsonNode, JsonNode, ?>> logException(Throwable throwable, String uuid) {
        logger.error("Cannot create websocket uuid={}", uuid, throwable);
        Result result = Results.internalServerError("error");
        return F.Either.Left(result);
    }

    /**
     * Creates websocket flow that pipes each websocket input message as {@link JsonNode} to the {@link ActorRef} and
     * each {@link JsonNode} element coming from the publisher via websocket to the browser.
     *
     * When the flow terminates, the dispatcher actor is told to terminate the WS actor of the session.
     *
     * @param webSocketIn
     *            the JsonNode publisher for the output
     * @param wsActor
     *            the actor for handling the flow of the input
     * @param request
     *            http request
     * @return the websocket flow
     */
    private Flow<JsonNode, JsonNode, NotUsed> createWebSocketFlow(Publisher<JsonNode> webSocketIn, ActorRef wsActor,
            Http.RequestHeader request) {
        // When the browser side completes, Sink.actorRef sends this Status.Success to the WS
        // actor.
        Sink<JsonNode, NotUsed> sink = Sink.actorRef(wsActor, new Status.Success("success"));

        Source<JsonNode, NotUsed> source = Source.fromPublisher(webSocketIn);
        // fromSinkAndSource wires the two directions independently, with input going to the sink
        // and output coming from the publisher.
        Flow<JsonNode, JsonNode, NotUsed> flow = Flow.fromSinkAndSource(sink, source);

        return flow.watchTermination((Function2<NotUsed, CompletionStage<Done>, NotUsed> & Serializable) (ignored, termination) -> {
            termination.whenComplete((done, throwable) -> {
                logger.info("Terminating WebSocket actor {}", wsActor);

                if (wsActor != null) {

                    // ws() has already checked that this request's session contains the token, so
                    // get() on the Option finds a value.
                    String uuid = request._underlyingHeader().session().get(config.getSessionTokenName()).get();

                    logger.info("WebSocket actor {} with uuid={} will be terminated", wsActor, uuid);

                    wsDispatcherActor.tell(new WSDispatcherActor.TerminateWSActor(uuid), ActorRef.noSender());
                }
            });

            return NotUsed.getInstance();
        });
    }
}
