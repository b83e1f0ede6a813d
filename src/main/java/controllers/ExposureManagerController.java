/*
 * Exposes exposure-management operations as asynchronous HTTP actions, and each one forwards its
 * request to a dedicated actor and turns the reply into a response. Every action follows the same
 * chain. It creates a fresh builder, takes a request id, and supplies props that build the actor
 * through an injected factory using that id. Inside the actor call it parses the JSON body into a
 * request model and wraps it in a message. It then asks the actor with the configured timeout and
 * hands the pending reply to the matching JSON mapper. The injected Jackson mapper, factories and
 * JSON mappers are shared by all requests, while the builder and its id are per request.
 */
package controllers;

import actors.exposure.BulkBookingDetailsActor;
import actors.exposure.CollateralNotionalCalculationActor;
import actors.exposure.CollateralValueCalculationActor;
import actors.exposure.ExposureListActor;
import actors.exposure.FiltersCountsActor;
import actors.exposure.GetInstrumentDetailsActor;
import actors.exposure.SaveCounterpartyAmountActor;
import actors.exposure.SearchInstrumentActor;
import actors.exposure.SendLetterActor;
import actors.exposure.SingleInstrumentBookingActor;
import actors.messages.ejb.exposure.ExposureListMessage;
import actors.messages.web.exposure.BulkBookingDetailsMessage;
import actors.messages.web.exposure.CalculateNotionalMessage;
import actors.messages.web.exposure.CalculateValueMessage;
import actors.messages.web.exposure.FiltersCountsMessage;
import actors.messages.web.exposure.GetInstrumentDetailsMessage;
import actors.messages.web.exposure.SaveCounterpartyAmountMessage;
import actors.messages.web.exposure.SearchInstrumentMessage;
import actors.messages.web.exposure.SendLetterMessage;
import actors.messages.web.exposure.SingleInstrumentBookingMessage;

import akka.japi.Creator;
import akka.pattern.PatternsCS;

import be.objectify.deadbolt.java.actions.SubjectPresent;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.exposure.BookingDetailsRespJsonMapper;
import mappers.exposure.CollateralNotionalCalculationJsonMapper;
import mappers.exposure.CollateralValueCalculationJsonMapper;
import mappers.exposure.FiltersCountsJsonMapper;
import mappers.exposure.GetInstrumentDetailsJsonMapper;
import mappers.exposure.ListJsonMapper;
import mappers.exposure.SaveCounterpartyAmountJsonMapper;
import mappers.exposure.SearchInstrumentJsonMapper;
import mappers.exposure.SendLetterJsonMapper;
import mappers.exposure.SingleInstrumentBookingJsonMapper;

import model.exposure.BulkBookingParameters;
import model.exposure.enums.ExposureManagerEventType;
import model.requests.exposure.BulkBookingListRequest;
import model.requests.exposure.CalculateNotionalRequest;
import model.requests.exposure.CalculateValueRequest;
import model.requests.exposure.GetInstrumentDetailsRequest;
import model.requests.exposure.SearchInstrumentRequest;
import model.requests.exposure.SendLetterCompositeIdList;
import model.requests.exposure.SingleInstrumentBookingRequest;
import model.requests.exposure.UpdateCtpyAmountListWrapper;
import model.responses.GenericFailure;
import model.responses.exposure.ExposureItem;
import model.responses.exposure.FilterCounts;
import model.responses.exposure.GetInstrumentDetailsResponse;
import model.responses.exposure.SearchInstrumentResponse;
import model.responses.exposure.SendLetterCompositeResultItem;
import model.responses.exposure.SingleInstrumentBookingResponse;

import org.apache.commons.lang3.StringUtils;

import play.Logger;
import play.libs.Json;
import play.mvc.BodyParser;
import play.mvc.Http;
import play.mvc.Result;

import utils.LoggingUtils;
import utils.log.ContextFlow;
import utils.log.preparator.MessageLogPreparator;

/**
 * Swagger picks this class up for API documentation. Each action pairs one injected actor factory
 * with one injected JSON mapper, and the fields below hold no per-request state, so concurrent
 * requests share them without writing to them.
 */
@Api
public class ExposureManagerController extends ControllerBase {
    /**
     * The logger is keyed to the runtime class. It receives the message info and debug lines
     * written in sendLetter, list, saveCounterpartyAmount and getBulkBookingDetails, while the
     * other actions send their message without logging it here.
     */
    private final Logger.ALogger logger = Logger.of(getClass());
    /**
     * This preparator formats the outgoing message together with the request id and target actor
     * path, so log lines from one request can be matched by that id.
     */
    private final MessageLogPreparator messageLogPreparator = LoggingUtils.getMessageLogPreparator();

    /**
     * Jackson mapper used to read the re-serialised body string into request types.
     * calculateNotional and calculateValue convert the JSON tree with play.libs.Json instead and
     * do not use this mapper.
     */
    @Inject
    private ObjectMapper mapper;


    /**
     * This factory is paired with bookingDetailsRespJsonMapper in getBulkBookingDetails, and the
     * paired mapper is declared directly below.
     */
    @Inject
    private BulkBookingDetailsActor.Factory bulkBookingDetailsActorFactory;

    @Inject
    private BookingDetailsRespJsonMapper bookingDetailsRespJsonMapper;

    /**
     * Used together with filtersCountsJsonMapper by getFiltersCounts, the only action that passes
     * its message and mapper straight to actorCall.
     */
    @Inject
    private FiltersCountsActor.Factory filtersCountsActorFactory;

    @Inject
    private FiltersCountsJsonMapper filtersCountsJsonMapper;

    @Inject
    private SendLetterActor.Factory sendLetterActorFactory;

    @Inject
    private SendLetterJsonMapper sendLetterJsonMapper;

    /**
     * Paired with exposureListJsonMapper in list, where the event type decides which items the
     * actor is asked for.
     */
    @Inject
    private ExposureListActor.Factory exposureListActorFactory;

    @Inject
    private ListJsonMapper exposureListJsonMapper;

    @Inject
    private SaveCounterpartyAmountActor.Factory saveCounterpartyAmountActorFactory;

    @Inject
    private SaveCounterpartyAmountJsonMapper saveCounterpartyAmountJsonMapper;

    /**
     * Builds the actor for calculateNotional, and its replies are mapped by
     * calculateNotionalJsonMapper, declared after the value mapper.
     */
    @Inject
    private CollateralNotionalCalculationActor.Factory calculateNotionalActorFactory;

    /**
     * Builds the actor for calculateValue, and its replies are mapped by calculateValueJsonMapper.
     */
    @Inject
    private CollateralValueCalculationActor.Factory calculateValueActorFactory;

    @Inject
    private CollateralValueCalculationJsonMapper calculateValueJsonMapper;

    @Inject
    private CollateralNotionalCalculationJsonMapper calculateNotionalJsonMapper;

    /**
     * Paired with singleInstrumentBookingJsonMapper in book.
     */
    @Inject
    private SingleInstrumentBookingActor.Factory singleInstrumentBookingActorFactory;

    @Inject
    private SingleInstrumentBookingJsonMapper singleInstrumentBookingJsonMapper;

    /**
     * Paired with searchInstrumentJsonMapper in searchInstrument.
     */
    @Inject
    private SearchInstrumentActor.Factory searchInstrumentActorFactory;

    @Inject
    private SearchInstrumentJsonMapper searchInstrumentJsonMapper;

    /**
     * Paired with getInstrumentDetailsJsonMapper in getInstrumentDetails.
     */
    @Inject
    private GetInstrumentDetailsActor.Factory getInstrumentDetailsActorFactory;

    @Inject
    private GetInstrumentDetailsJsonMapper getInstrumentDetailsJsonMapper;

    /**
     * Returns filter counts for a signed-in subject. There is no body to read, so an empty
     * FiltersCountsMessage is handed to the actorCall overload that takes a message and a mapper,
     * and the ask, timeout and logging are not written out in this method.
     */
    @ApiOperation(value = "Get filters counts", notes = "Get filters counts",
            httpMethod = "GET")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successfully obtained filters counts",
                    response = FilterCounts.class),
            @ApiResponse(code = 401, message = "Not authorized"),
            @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getFiltersCounts() {
        // The intersection cast makes the lambda both an Akka Creator and Serializable, so the
        // props built from it carry a serialisable factory closure that captures only the factory
        // field and the given id.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> filtersCountsActorFactory.create(uuid))
                .actorCall(ec.current(), new FiltersCountsMessage(), filtersCountsJsonMapper)
                .withLogData(request())
                .run();
    }

    /**
     * Sends letters for a list of agreement and workflow pairs. The JSON body parser annotation
     * means Play parses the body as JSON before this action runs.
     */
    @ApiOperation(value = "Send letter for provided agreement with workflows",
            notes = "Send letter for provided agreement with workflows", httpMethod = "POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "body", dataType = "model.requests.exposure.SendLetterCompositeIdList",
            example = "{\"sendLetterCompositeIdList\":[{\"agreementId\":1,\"workflowId\":\"15\",\"letterAction\":134},"
            + "{\"agreementId\":2,\"workflowId\":16,\"letterAction\":134}]}", required = true, paramType = "body"))
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully executed ajaxAction from Colline",
                response = SendLetterCompositeResultItem.class, responseContainer = "List"),
        @ApiResponse(code = 400, message = "No valid SendLetterCompositeId items found", response = GenericFailure.class),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @BodyParser.Of(BodyParser.Json.class)
    @SubjectPresent
    public CompletionStage<Result> sendLetter() {
        // The builder is kept in a local so the actor-call lambda can read builder.uuid, and the
        // info log, debug log and ContextFlow of one request all carry that same id.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> sendLetterActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // readValue throws a checked IOException on malformed input, and it is not
                    // caught here, so it propagates out of the lambda to whatever actorCall does
                    // with failures.
                    JavaType sendLetterCompositeIdListJavaType = mapper.constructType(SendLetterCompositeIdList.class);
                    // The parsed JSON tree is turned back into a string and read again, which lets
                    // the Jackson mapper bind it to the typed request class.
                    SendLetterCompositeIdList requestList = mapper.readValue(request().body().asJson().toString(),
                            sendLetterCompositeIdListJavaType);
                    // Only the inner list is forwarded, so the actor never sees the wrapper
                    // object.
                    SendLetterMessage message = new SendLetterMessage(requestList.getSendLetterCompositeIdList());
                    // The info line records the request id, the message and the target actor path,
                    // and the third argument is passed as null.
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    // PatternsCS.ask returns a stage that completes with the actor's reply, or
                    // fails with an AskTimeoutException if no reply arrives within the configured
                    // timeout.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // The mapper receives the pending reply, the current execution context, a
                    // ContextFlow carrying the request id and the actor itself, and turns them
                    // into the HTTP result.
                    return sendLetterJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Lists exposure items filtered by an optional event type passed to the action as a string.
     */
    @ApiOperation(value = "Get a list of margin entities", notes = "Get a list of margin entities",
            httpMethod = "GET")
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully executed ajaxAction from Colline",
                response = ExposureItem.class, responseContainer = "List"),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> list(String eventTypeString) {
        // The builder is kept in a local so the lambda below can use builder.uuid for logging and
        // for the ContextFlow.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> exposureListActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    ExposureManagerEventType eventType = null;
                    // This is a plain null check. A missing parameter selects ALL, so callers that
                    // omit the event type receive every event type.
                    if (!Optional.ofNullable(eventTypeString).isPresent()) {
                        eventType = ExposureManagerEventType.ALL;
                    } else {
                        // The contains check runs before valueOf so that an unknown name fails
                        // with a message naming the rejected value. For example, passing FOO
                        // throws "FOO is not a valid Event Type!" inside the lambda, before any
                        // message is sent.
                        if (!ExposureManagerEventType.contains(eventTypeString)) {
                            throw new IllegalArgumentException(eventTypeString + " is not a valid Event Type!");
                        }
                        // valueOf needs the exact enum constant name, so the value must match case
                        // and spelling, not just pass a looser test.
                        eventType = ExposureManagerEventType.valueOf(eventTypeString);
                    }
                    ExposureListMessage message = new ExposureListMessage(eventType);
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    // The list request uses the same configured timeout as every other ask in this
                    // class.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    return exposureListJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Saves counterparty amounts for several rows at once. Each element carries a row id and a new
     * amount, as the Swagger example shows.
     */
    @ApiOperation(value = "Update Counterparty Amount", notes = "Update Counterparty Amount",
            httpMethod = "POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "body", dataType = "model.requests.exposure.UpdateCtpyAmountListWrapper",
            example = "{\"updateCtpyAmountArray\": [{\"marginDelvCtpy\":227.00,\"id\":19},"
            + "{\"marginDelvCtpy\":229000.00,\"id\":23}]}", required = true, paramType = "body"))
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully updated Counterparty Amount."),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> saveCounterpartyAmount() {
        // The builder stays in a local so the same request id reaches both log lines and the
        // ContextFlow.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> saveCounterpartyAmountActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // This action has no body parser annotation, so the body is read through
                    // asJson and re-serialised before Jackson binds it.
                    JavaType updateCtpyAmountListWrapperJavaType = mapper.constructType(UpdateCtpyAmountListWrapper.class);
                    UpdateCtpyAmountListWrapper requestList = mapper.readValue(request().body().asJson().toString(),
                            updateCtpyAmountListWrapperJavaType);
                    // Only the array inside the wrapper becomes the message payload.
                    SaveCounterpartyAmountMessage message =
                            new SaveCounterpartyAmountMessage(requestList.getUpdateCtpyAmountArray());
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // The save result is mapped by the counterparty-amount mapper using the same
                    // request id as the logs.
                    return saveCounterpartyAmountJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid),
                            ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Searches instrument ids that begin with the query string. This method does not enforce any
     * rule on the query length stated in the notes, and it forwards the whole request unchanged.
     */
    @ApiOperation(value = "Search instrument", notes = "Search Instruments IDs starting with a string of 2 or more characters",
            httpMethod = "POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "body", dataType = "model.requests.exposure.SearchInstrumentRequest",
            required = true, paramType = "body", example =
            "{\n"
                    + "    \"settlementLevel\" : 1,\n"
                    + "    \"modelId\" : 2,\n"
                    + "    \"agreementId\" : 3,\n"
                    + "    \"movement\" : 4,\n"
                    + "    \"eventSource\" : 5,\n"
                    + "    \"query\" : \"DE\",\n"
                    + "    \"workflowId\" : 6,\n"
                    + "    \"maxSize\" : 10\n"
                    + "}"
    ))
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully retrieved instrument IDs",
                response = SearchInstrumentResponse.class),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> searchInstrument() {
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> searchInstrumentActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // The request is read with the shared Jackson mapper, and unknown or malformed
                    // content fails inside readValue.
                    JavaType searchInstrumentRequestType = mapper.constructType(SearchInstrumentRequest.class);
                    SearchInstrumentRequest searchInstrumentRequest =
                            mapper.readValue(request().body().asJson().toString(), searchInstrumentRequestType);
                    // The whole request object is wrapped, not a subset of its fields, and this
                    // action writes no message log.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new SearchInstrumentMessage(searchInstrumentRequest), configUtils.getCollineTimeout());
                    return searchInstrumentJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Fetches details for one instrument, identified by the fields in the request body.
     */
    @ApiOperation(value = "Get instrument details", notes = "Get instrument details",
            httpMethod = "POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "body", dataType = "model.requests.exposure.GetInstrumentDetailsRequest",
            required = true, paramType = "body", example =
            "{\n"
                    + "  \"instrumentId\": \"string\",\n"
                    + "  \"market\": \"string\",\n"
                    + "  \"agreementId\": 0,\n"
                    + "  \"movementId\": 0,\n"
                    + "  \"workflowId\": 0,\n"
                    + "  \"bookType\": \"string\",\n"
                    + "  \"vmParAmount\": 0,\n"
                    + "  \"imParAmount\": 0\n"
                    + "}"
    ))
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully retrieved instrument details",
                response = GetInstrumentDetailsResponse.class),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getInstrumentDetails() {
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getInstrumentDetailsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // The type is built from the plain request class, because the body is a single
                    // object and not a list.
                    JavaType getInstrumentDetailsRequestType = mapper.constructType(GetInstrumentDetailsRequest.class);
                    GetInstrumentDetailsRequest getInstrumentDetailsRequest =
                            mapper.readValue(request().body().asJson().toString(), getInstrumentDetailsRequestType);
                    // The parsed request is wrapped whole and sent with the shared configured
                    // timeout.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new GetInstrumentDetailsMessage(getInstrumentDetailsRequest), configUtils.getCollineTimeout());
                    // The details reply is mapped with the request id so the mapper's output can
                    // be tied back to this request.
                    return getInstrumentDetailsJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Books a single instrument described by the booking inside the request body.
     */
    @ApiOperation(value = "Single instrument booking", notes = "Single instrument booking",
            httpMethod = "POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "body", dataType = "model.requests.exposure.SingleInstrumentBookingRequest",
            required = true, paramType = "body"))
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully booked instrument",
                response = SingleInstrumentBookingResponse.class),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> book() {
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> singleInstrumentBookingActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    JavaType bookingJavaType = mapper.constructType(SingleInstrumentBookingRequest.class);
                    // The local variable named request does not hide the request() method here,
                    // because Java keeps method names and variable names apart.
                    SingleInstrumentBookingRequest request = mapper.readValue(request().body().asJson().toString(),
                            bookingJavaType);
                    // Only the booking taken from the wrapper is sent, so any other field of the
                    // wrapper is not forwarded.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new SingleInstrumentBookingMessage(request.getBooking()), configUtils.getCollineTimeout());
                    return singleInstrumentBookingJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid),
                            ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Calculates a notional from a collateral value and its context. It has no ApiOperation or
     * body parser annotation and reads the JSON tree directly.
     */
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully calculated notional"),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> calculateNotional() {
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> calculateNotionalActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // Json.fromJson converts the JsonNode straight into the request class without
                    // a string round trip, and it fails with an unchecked exception when
                    // conversion fails.
                    CalculateNotionalRequest request = Json.fromJson(request().body().asJson(),
                            CalculateNotionalRequest.class);
                    // All fourteen fields are passed by position, so their order must match the
                    // message constructor exactly. This call differs from calculateValue only in
                    // the second argument, where it passes getValue instead of getNotional.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new CalculateNotionalMessage(request.getAgreementId(), request.getValue(),
                                    request.getAssetId(),
                                    request.getInstrumentId(), request.getMovement(), request.getAgreementAssetId(),
                                    request.getMarket(),
                                    request.getValuationPerc(), request.getVmParAmount(), request.getImParAmount(),
                                    request.getVmColValue(),
                                    request.getImColValue(), request.getModelId(),
                                    request.getSubEvent()),
                            configUtils.getCollineTimeout());
                    // The reply goes through the notional mapper, and its failure handling matches
                    // the other actions.
                    return calculateNotionalJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Calculates a collateral value from a notional. It mirrors calculateNotional except for the
     * actor, the message type and the second constructor argument.
     */
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully calculated value"),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> calculateValue() {
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> calculateValueActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // The JSON tree is converted directly with play.libs.Json, as in
                    // calculateNotional.
                    CalculateValueRequest request = Json.fromJson(request().body().asJson(), CalculateValueRequest.class);
                    // The same fourteen positional fields are passed with getNotional second, so
                    // reordering any getter would silently swap values of the same type.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new CalculateValueMessage(request.getAgreementId(), request.getNotional(),
                                    request.getAssetId(),
                                    request.getInstrumentId(), request.getMovement(), request.getAgreementAssetId(),
                                    request.getMarket(),
                                    request.getValuationPerc(), request.getVmParAmount(), request.getImParAmount(),
                                    request.getVmColValue(),
                                    request.getImColValue(), request.getModelId(),
                                    request.getSubEvent()),
                            configUtils.getCollineTimeout());
                    // The reply is mapped by the value mapper with the current executor and the
                    // request id.
                    return calculateValueJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    /**
     * Returns bulk booking field values for several agreement and workflow pairs. The body may be
     * a JSON array or a single object.
     */
    @ApiOperation(value = "Get bulk booking field values", notes = "Get bulk booking field values for Issued Margin Call event",
            httpMethod = "POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "body", dataType = "model.requests.exposure.BulkBookingListRequest",
            required = true, allowMultiple = true, example = "[{\"agreementId\":1,\"workflowId\":1},{\"agreementId\":2,"
            + "\"workflowId\":2}]", paramType = "body"))
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successfully obtained bulk booking field values",
                response = BulkBookingParameters.class, responseContainer = "List"),
        @ApiResponse(code = 401, message = "Not authorized"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getBulkBookingDetails() {
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> bulkBookingDetailsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // A List collection type is needed here because readValue cannot infer the
                    // element type of a generic list from List.class alone.
                    CollectionType bookingsJavaType = mapper.getTypeFactory().
                            constructCollectionType(List.class, BulkBookingListRequest.class);
                    // The body is normalised to array form first, so a single object is read as a
                    // list containing one element.
                    List<BulkBookingListRequest> requestList = mapper.readValue(checkRequestIfArrayAndAdjust(
                            request()), bookingsJavaType);
                    // The whole list goes into one message, so a single ask covers every pair.
                    BulkBookingDetailsMessage bulkBookingDetailsMessage = new BulkBookingDetailsMessage(requestList);
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, bulkBookingDetailsMessage, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, bulkBookingDetailsMessage));
                    // The same configured timeout applies to the entire batch, not to each
                    // element.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, bulkBookingDetailsMessage, configUtils
                            .getCollineTimeout());
                    // The batch reply is mapped by the booking-details mapper under this request's
                    // id.
                    return bookingDetailsRespJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    // Wraps a single JSON object body into an array so it can be read as a list
    private String checkRequestIfArrayAndAdjust(Http.Request request) {
        // The body is taken from the parsed JSON tree and serialised back to a string.
        String body = request.body().asJson().toString();
        // A body whose trimmed form already starts with "[" is returned unchanged. For example,
        // {"agreementId":1,"workflowId":1} becomes [{"agreementId":1,"workflowId":1}], while
        // [{"agreementId":1}] passes through as it is.
        if (StringUtils.isNotBlank(body) && !body.trim().startsWith("[")) {
            // The original untrimmed body is wrapped in brackets, because only the test itself
            // trims.
            return "[" + body + "]";
        }
        // A blank body or an existing array is returned untouched, and the caller's readValue then
        // decides how to handle it.
        return body;
    }
}
