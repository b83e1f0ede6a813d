/*
 * Runs controller work and turns any exception it throws into an error Result. safelyCall creates
 * an actor from the given Props on the ejb-dispatcher and applies the call function to it.
 * safelyExecute runs a plain supplier. In both, a caught exception is logged, passed to
 * ErrorBuilderFactory to choose an ErrorBuilder, and that builder's result is returned.
 */
package controllers;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.japi.Function;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Singleton;

import model.responses.ErrorResponse;
import model.responses.builders.ErrorBuilder;
import model.responses.builders.ErrorBuilderFactory;

import play.Logger;
import play.mvc.Result;

import utils.LoggingUtils;
import utils.log.ContextFlow;
import utils.log.preparator.ErrorLogPreparator;

@Singleton
public class ExceptionHandlingWrapper {

    private static final Logger.ALogger logger = Logger.of(UserController.class);

    @Inject
    private ActorSystem system;

    private final ErrorLogPreparator errorLogPreparator = LoggingUtils.getErrorLogPreparator();

    public CompletionStage<Result> safelyCall(Props props,
                                              Function<ActorRef, CompletionStage<Result>> callToMake,
                                              ContextFlow flow) {
        try {
            // The new actor's messages are processed on the dispatcher configured under the name
            // ejb-dispatcher.
            ActorRef ejbActor = system.actorOf(props.withDispatcher("ejb-dispatcher"));
            logger.debug(String.format("Created actor %s", ejbActor.path().toString()));
            return callToMake.apply(ejbActor);
        } catch (Exception ex) {
            logger.error(errorLogPreparator.prepareError(flow.toString(), ex));
            ErrorBuilder builder = ErrorBuilderFactory.getErrorBuilder(ex);
            ErrorResponse errorResponse = builder.getErrorResponse();
            CompletableFuture<Result> future = new CompletableFuture<>();
            future.complete(builder.getResult(errorResponse));
            return future;
        }
    }

    public Result safelyExecute(Supplier<Result> resultSupplier) {
        try {
            return resultSupplier.get();
        } catch (Exception ex) {
            // No flow is available here, so the log uses the fixed context "Request".
            logger.error(errorLogPreparator.prepareError("Request", ex));
            ErrorBuilder builder = ErrorBuilderFactory.getErrorBuilder(ex);
            ErrorResponse errorResponse = builder.getErrorResponse();
            return builder.getResult(errorResponse);
        }
    }
}
