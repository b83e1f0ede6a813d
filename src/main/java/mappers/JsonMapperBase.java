/*
 * Turns a pending actor ask into an HTTP result. It stops the actor once the ask completes either
 * way, maps a success through an overridable method, and turns a failure into a logged error
 * response.
 */
package mappers;

import akka.actor.ActorRef;
import akka.actor.PoisonPill;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

import model.responses.builders.ErrorBuilder;
import model.responses.builders.ErrorBuilderFactory;

import play.Logger;
import play.libs.Json;
import play.mvc.Result;
import play.mvc.Results;

import utils.LoggingUtils;
import utils.log.ContextFlow;

/**
 * Maps the answer of a backend actor to the HTTP result, and stops the actor.
 */
public abstract class JsonMapperBase {

    /**
     * Built from getClass(), so log lines carry the concrete subclass's name.
     */
    private final Logger.ALogger logger = Logger.of(getClass());

    public CompletionStage<Result> map(CompletionStage<Object> ask, Executor executor, ContextFlow flow, ActorRef actor) {
        return ask.handleAsync((answer, exception) -> {
            // This is sent before either branch runs, so the actor is stopped whether the ask
            // succeeded or failed.
            actor.tell(PoisonPill.getInstance(), ActorRef.noSender());
            if (exception == null)
                return map(answer);
            logger.error(LoggingUtils.getErrorLogPreparator().prepareError(flow.toString(), exception));
            // The error builder is chosen from the exception itself, and it produces both the
            // error body and the result.
            ErrorBuilder builder = ErrorBuilderFactory.getErrorBuilder(exception);
            return builder.getResult(builder.getErrorResponse());
        }, executor);
    }

    /**
     * By default the answer is serialized with Play's Json into a 200 result. Subclasses override
     * this to produce other shapes.
     */
    protected Result map(Object answer) {
        return Results.ok(Json.toJson(answer));
    }
}
