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

@Api
public class ExposureManagerController extends ControllerBase {
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Logger.ALogger logger = Logger.of(getClass());
    /**
     * The preparator formats the info and debug lines that some endpoints write before asking
     * their actor.
     */
    private final MessageLogPreparator messageLogPreparator = LoggingUtils.getMessageLogPreparator();

    @Inject
    private ObjectMapper mapper;


    @Inject
    private BulkBookingDetailsActor.Factory bulkBookingDetailsActorFactory;

    @Inject
    private BookingDetailsRespJsonMapper bookingDetailsRespJsonMapper;

    @Inject
    private FiltersCountsActor.Factory filtersCountsActorFactory;

    @Inject
    private FiltersCountsJsonMapper filtersCountsJsonMapper;

    @Inject
    private SendLetterActor.Factory sendLetterActorFactory;

    @Inject
    private SendLetterJsonMapper sendLetterJsonMapper;

    @Inject
    private ExposureListActor.Factory exposureListActorFactory;

    @Inject
    private ListJsonMapper exposureListJsonMapper;

    @Inject
    private SaveCounterpartyAmountActor.Factory saveCounterpartyAmountActorFactory;

    @Inject
    private SaveCounterpartyAmountJsonMapper saveCounterpartyAmountJsonMapper;

    @Inject
    private CollateralNotionalCalculationActor.Factory calculateNotionalActorFactory;

    @Inject
    private CollateralValueCalculationActor.Factory calculateValueActorFactory;

    @Inject
    private CollateralValueCalculationJsonMapper calculateValueJsonMapper;

    @Inject
    private CollateralNotionalCalculationJsonMapper calculateNotionalJsonMapper;

    @Inject
    private SingleInstrumentBookingActor.Factory singleInstrumentBookingActorFactory;

    @Inject
    private SingleInstrumentBookingJsonMapper singleInstrumentBookingJsonMapper;

    @Inject
    private SearchInstrumentActor.Factory searchInstrumentActorFactory;

    @Inject
    private SearchInstrumentJsonMapper searchInstrumentJsonMapper;

    @Inject
    private GetInstrumentDetailsActor.Factory getInstrumentDetailsActorFactory;

    @Inject
    private GetInstrumentDetailsJsonMapper getInstrumentDetailsJsonMapper;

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
        // Each request builds its own controller chain and a fresh uuid. That uuid goes to the
        // actor factory and ties log lines from one call together.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> filtersCountsActorFactory.create(uuid))
                .actorCall(ec.current(), new FiltersCountsMessage(), filtersCountsJsonMapper)
                .withLogData(request())
                .run();
    }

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
        // The builder is kept in a local variable because the lambda below reads builder.uuid.
        // That uuid only exists after defaultUuid has run on this same builder.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> sendLetterActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    JavaType sendLetterCompositeIdListJavaType = mapper.constructType(SendLetterCompositeIdList.class);
                    // The JSON body is turned back into a string and read with the injected
                    // mapper. The mapper's own settings therefore apply, not those of the default
                    // Json helper.
                    SendLetterCompositeIdList requestList = mapper.readValue(request().body().asJson().toString(),
                            sendLetterCompositeIdListJavaType);
                    SendLetterMessage message = new SendLetterMessage(requestList.getSendLetterCompositeIdList());
                    // The request is logged at info level with the target actor path before the
                    // ask, so the call shows in the log even when no reply arrives.
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null,
                            ejbActor.path().toString()));
                    // The full message is only written at debug level.
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    // The ask fails its stage with a timeout if the actor does not reply within
                    // the configured timeout. The mapper then receives an exceptionally completed
                    // stage.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // A ContextFlow built from the same uuid carries the request's identity into
                    // the response mapping. The actor is passed along so the mapper can refer to
                    // it.
                    return sendLetterJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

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
        // The builder is held locally so the lambda can read the uuid that defaultUuid assigns.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> exposureListActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // This starts as null and is always set by one of the two branches below
                    // before the message is built.
                    ExposureManagerEventType eventType = null;
                    // A missing query parameter means every event type. A null value therefore
                    // selects ALL instead of failing.
                    if (!Optional.ofNullable(eventTypeString).isPresent()) {
                        eventType = ExposureManagerEventType.ALL;
                    } else {
                        // The name is checked with contains before valueOf. This way an unknown
                        // value is rejected with a message that names the bad input.
                        if (!ExposureManagerEventType.contains(eventTypeString)) {
                            // An empty but non-null string takes this path as well and is
                            // rejected, unless contains accepts it.
                            throw new IllegalArgumentException(eventTypeString + " is not a valid Event Type!");
                        }
                        // This is only reached after contains has accepted the string, so valueOf
                        // gets a name it recognizes.
                        eventType = ExposureManagerEventType.valueOf(eventTypeString);
                    }
                    ExposureListMessage message = new ExposureListMessage(eventType);
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    // The ask is made with the same configured timeout as the other endpoints.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    return exposureListJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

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
        // As in sendLetter, the uuid used in the logs and the ContextFlow comes from this builder.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> saveCounterpartyAmountActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // The wrapper type is read whole, and only its array is forwarded. Any other
                    // fields in the body do not reach the actor.
                    JavaType updateCtpyAmountListWrapperJavaType = mapper.constructType(UpdateCtpyAmountListWrapper.class);
                    UpdateCtpyAmountListWrapper requestList = mapper.readValue(request().body().asJson().toString(),
                            updateCtpyAmountListWrapperJavaType);
                    // The message carries the array from the wrapper. If the body has no array,
                    // the value passed is whatever the wrapper holds for a missing field.
                    SaveCounterpartyAmountMessage message =
                            new SaveCounterpartyAmountMessage(requestList.getUpdateCtpyAmountArray());
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    return saveCounterpartyAmountJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid),
                            ejbActor);
                }).withLogData(request()).run();
    }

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
                    // The whole request object is forwarded inside the message, so every field
                    // that the body binds reaches the actor unchanged.
                    JavaType searchInstrumentRequestType = mapper.constructType(SearchInstrumentRequest.class);
                    SearchInstrumentRequest searchInstrumentRequest =
                            mapper.readValue(request().body().asJson().toString(), searchInstrumentRequestType);
                    // This call sends the message without logging it first.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new SearchInstrumentMessage(searchInstrumentRequest), configUtils.getCollineTimeout());
                    return searchInstrumentJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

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
                    // The request object is passed as a whole, the same way as in
                    // searchInstrument.
                    JavaType getInstrumentDetailsRequestType = mapper.constructType(GetInstrumentDetailsRequest.class);
                    GetInstrumentDetailsRequest getInstrumentDetailsRequest =
                            mapper.readValue(request().body().asJson().toString(), getInstrumentDetailsRequestType);
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new GetInstrumentDetailsMessage(getInstrumentDetailsRequest), configUtils.getCollineTimeout());
                    return getInstrumentDetailsJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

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
                    // The body is read into the request wrapper, and only its booking is
                    // forwarded.
                    JavaType bookingJavaType = mapper.constructType(SingleInstrumentBookingRequest.class);
                    SingleInstrumentBookingRequest request = mapper.readValue(request().body().asJson().toString(),
                            bookingJavaType);
                    // Only getBooking reaches the actor, so other fields of the wrapper are
                    // dropped here.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            new SingleInstrumentBookingMessage(request.getBooking()), configUtils.getCollineTimeout());
                    return singleInstrumentBookingJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid),
                            ejbActor);
                }).withLogData(request()).run();
    }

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
                    // Json.fromJson binds the request body to the request class. Fields that are
                    // absent from the body stay at their defaults when they are passed on.
                    CalculateNotionalRequest request = Json.fromJson(request().body().asJson(),
                            CalculateNotionalRequest.class);
                    // The message constructor takes its arguments by position. The order here has
                    // to match CalculateNotionalMessage exactly, because several of the arguments
                    // share a type and a swap would still compile.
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
                    return calculateNotionalJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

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
                    // The body is bound the same way as in calculateNotional, and absent fields
                    // keep their defaults.
                    CalculateValueRequest request = Json.fromJson(request().body().asJson(), CalculateValueRequest.class);
                    // The arguments are positional like the notional call. Here getNotional goes
                    // in the second slot, where the notional call passes getValue, so the two
                    // constructors must not be aligned by copying one call onto the other.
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
                    return calculateValueJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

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
        // As in the other endpoints, the builder is kept locally so the lambda can read its uuid.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> bulkBookingDetailsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // Jackson needs this collection type to know that each array element is a
                    // BulkBookingListRequest.
                    CollectionType bookingsJavaType = mapper.getTypeFactory().
                            constructCollectionType(List.class, BulkBookingListRequest.class);
                    // The list type is built from the type factory because a plain class literal
                    // cannot carry the element type. Without it the elements would not be read as
                    // BulkBookingListRequest.
                    List<BulkBookingListRequest> requestList = mapper.readValue(checkRequestIfArrayAndAdjust(
                            request()), bookingsJavaType);
                    // The message wraps the list in the order it was read, one entry per agreement
                    // and workflow pair.
                    BulkBookingDetailsMessage bulkBookingDetailsMessage = new BulkBookingDetailsMessage(requestList);
                    // Like sendLetter, this call logs the outgoing message and the target actor
                    // path before asking.
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, bulkBookingDetailsMessage, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, bulkBookingDetailsMessage));
                    // The ask is made with the shared configured timeout.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, bulkBookingDetailsMessage, configUtils
                            .getCollineTimeout());
                    // The reply stage is mapped to the HTTP result. A timeout or a failed reply
                    // reaches the mapper as an exceptionally completed stage.
                    return bookingDetailsRespJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                }).withLogData(request()).run();
    }

    // Wraps a single JSON object body into an array so it can be read as a list
    private String checkRequestIfArrayAndAdjust(Http.Request request) {
        // The body is read as JSON and turned back into text, so the prefix check sees serialized
        // JSON. For example, {"agreementId":1,"workflowId":1} becomes
        // [{"agreementId":1,"workflowId":1}].
        String body = request.body().asJson().toString();
        // Only a non-blank body that does not already open with a bracket is wrapped. A body that
        // is already an array is passed on untouched, so it is never nested twice.
        if (StringUtils.isNotBlank(body) && !body.trim().startsWith("[")) {
            return "[" + body + "]";
        }
        // A blank body or an array body is returned as it came, and the list reader has to cope
        // with it.
        return body;
    }
}
