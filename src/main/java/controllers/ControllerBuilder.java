/*
 * Fluent builder that turns a controller request into one actor call. The chain starts with
 * uuid(...) or defaultUuid(), goes through props(...) and then actorCall(...), and optional log
 * settings come before run(). The three inner step objects keep the functions that run() reads
 * back. run() resolves the uuid from the supplier or from the session token, and logs the request
 * if one was given. It builds Props from the props function, then passes the Props and the call
 * function to ExceptionHandlingWrapper.safelyCall, which creates the actor and applies the call.
 */
package controllers;

import actors.messages.ejb.TraceableMessage;

import akka.actor.Actor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.japi.Creator;
import akka.japi.Function;
import akka.pattern.PatternsCS;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import javax.inject.Inject;

import mappers.JsonMapperBase;

import play.Logger;
import play.mvc.Http;
import play.mvc.Result;

import utils.ConfigurationUtils;
import utils.LoggingUtils;
import utils.SessionUtils;
import utils.log.ContextFlow;
import utils.log.preparator.ControllerRequestLogPreparator;
import utils.log.preparator.MessageLogPreparator;

public class ControllerBuilder {

    protected Logger.ALogger logger = Logger.of(ControllerBuilder.class);

    @Inject
    protected ExceptionHandlingWrapper e;

    @Inject
    protected ConfigurationUtils configUtils;

    @Inject
    protected SessionUtils sessionUtils;

    /**
     * Each step object is created once per builder and stores the function set on it, so calling a
     * step again on the same builder overwrites the earlier function.
     */
    private ConcreteActorBuilder concreteActorBuilder = new ConcreteActorBuilder();
    private ConcretePropsBuilder concretePropsBuilder = new ConcretePropsBuilder();
    private ConcreteUuidBuilder concreteUuidBuilder = new ConcreteUuidBuilder();

    private Http.Request request;
    /**
     * The empty defaults let run log a request even when withLogData named no attributes.
     */
    private String[] loggableAttributes = new String[]{};
    private String[] attributesToExclude = new String[]{};
    /**
     * run sets this before the call function is applied. The lambda built by the message-based
     * actorCall reads the field when it runs, so it sees the uuid of the current run.
     */
    public String uuid;

    @Inject
    private ControllerBuilder() {}

    public CompletionStage<Result> run() {
        uuid = fetchUuid();
        // Request logging happens only when withLogData supplied a request. The info line gets the
        // loggable attributes and the debug line gets the exclusion list.
        if (this.request != null) {
            ControllerRequestLogPreparator logPreparator = LoggingUtils.getControllerRequestLogPreparator();
            logger.info(logPreparator.prepareInfo(uuid, request, loggableAttributes));
            logger.debug(logPreparator.prepareDebug(uuid, request, attributesToExclude));
        }
        Props actorProps = createProps(uuid);
        Function<ActorRef, CompletionStage<Result>> callFunction = getActorRefCallFunction();
        return executeActorCall(actorProps, callFunction, uuid);
    }

    public ControllerBuilder withLogData(Http.Request request, String... loggableAttributes) {
        this.request = request;
        this.loggableAttributes = loggableAttributes;
        return this;
    }

    public ControllerBuilder excludeAttributesFromLogging(String... attributesToExclude) {
        this.attributesToExclude = attributesToExclude;
        return this;
    }

    /**
     * Storing the supplier makes fetchUuid use it instead of the session token. The props step is
     * returned so the chain continues with props(...).
     */
    public ConcretePropsBuilder uuid(Supplier<String> supplier) {
        concreteUuidBuilder.function = supplier;
        return concretePropsBuilder;
    }

    /**
     * Leaves the supplier unset, so run takes the uuid from the session.
     */
    public ConcretePropsBuilder defaultUuid() {
        return concretePropsBuilder;
    }

    private CompletionStage<Result> executeActorCall(
            Props actorProps,
            Function<ActorRef, CompletionStage<Result>> aCallToMake,
            String uuid) {
        // Both actor creation and the call go through the wrapper. It turns an exception thrown
        // there into an error result, logged under this uuid's context.
        return e.safelyCall(actorProps, aCallToMake, new ContextFlow(uuid));
    }

    private Props createProps(String uuid) {
        // props(...) must have been called before run. Its function is applied to the resolved
        // uuid to get the creator of the actor.
        Creator creator = concretePropsBuilder.get().apply(uuid);
        return Props.create(Actor.class, creator);
    }

    private Function<ActorRef, CompletionStage<Result>> getActorRefCallFunction() {
        return concreteActorBuilder.get();
    }

    // Falls back to the session token when no uuid supplier was given
    private String fetchUuid() {
        if (concreteUuidBuilder.function != null)
            return concreteUuidBuilder.supply().get();

        return sessionUtils.loadFromSession(configUtils.getSessionTokenName());
    }

    class ConcreteUuidBuilder {
        private Supplier function;

        public ConcretePropsBuilder apply(Supplier function) {
            this.function = function;
            return concretePropsBuilder;
        }

        private Supplier<String> supply() {
            return function;
        }
    }

    class ConcretePropsBuilder {
        private java.util.function.Function<String, Creator> function;

        public ConcreteActorBuilder props(java.util.function.Function<String, Creator> function) {
            this.function = function;
            return concreteActorBuilder;
        }

        private java.util.function.Function<String, Creator> get() {
            return function;
        }
    }

    class ConcreteActorBuilder {
        private Function<ActorRef, CompletionStage<Result>> function;

        private Function<ActorRef, CompletionStage<Result>> get() {
            return function;
        }

        public ControllerBuilder actorCall(Function<ActorRef, CompletionStage<Result>> function) {
            this.function = function;
            return ControllerBuilder.this;
        }

        /**
         * Builds the standard call: log the message, ask the actor with the configured timeout,
         * then let the mapper turn the reply into a Result on the given executor.
         */
        public ControllerBuilder actorCall(Executor executor, TraceableMessage message, JsonMapperBase mapper) {
            this.function = ejbActor -> {
                MessageLogPreparator messageLogPreparator = LoggingUtils.getMessageLogPreparator();
                logger.info(messageLogPreparator.prepareInfo(uuid, message, null, ejbActor.path().toString()));
                logger.debug(messageLogPreparator.prepareDebug(uuid, message));
                CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                return mapper.map(ask, executor, new ContextFlow(uuid), ejbActor);
            };
            return ControllerBuilder.this;
        }
    }

    /**
     * Callers obtain builders through this factory, as ControllerBase does with
     * controllerBuilder.create().
     */
    public interface Factory {
        ControllerBuilder create();
    }
}
