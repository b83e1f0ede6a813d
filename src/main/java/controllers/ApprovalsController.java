/*
 * Serves the approval endpoints. GET routes list organisations, workflows, securities, statements
 * and agreements that await approval. POST routes approve workflows, agreements, statements,
 * securities and organisations. Every route creates a fresh ControllerBuilder, gives it a uuid,
 * supplies a Creator that builds a dedicated actor from an injected factory with that uuid, and
 * returns the builder's run() as an asynchronous Result. GET routes hand the builder an
 * argument-less message and a JSON mapper. POST routes instead pass a lambda that binds the JSON
 * body into a message, logs it, asks the actor with the configured timeout and maps the reply.
 */
package controllers;

import actors.approvals.ApproveAgreementsActor;
import actors.approvals.ApproveOrganisationsActor;
import actors.approvals.ApproveSecuritiesActor;
import actors.approvals.ApproveStatementsActor;
import actors.approvals.ApproveWorkflowsActor;
import actors.approvals.GetAgreementsApprovalsActor;
import actors.approvals.GetOrganisationsRequiringApprovalsActor;
import actors.approvals.GetSecurityApprovalsActor;
import actors.approvals.GetStatementApprovalsActor;
import actors.approvals.GetWorkflowsApprovalsActor;
import actors.messages.ejb.approvals.ApproveAgreementsMessage;
import actors.messages.ejb.approvals.ApproveOrganisationsMessage;
import actors.messages.ejb.approvals.ApproveSecuritiesMessage;
import actors.messages.ejb.approvals.ApproveStatementsMessage;
import actors.messages.ejb.approvals.ApproveWorkflowsMessage;
import actors.messages.ejb.approvals.GetAgreementsApprovalsMessage;
import actors.messages.ejb.approvals.GetOrganisationsRequiringApprovalsMessage;
import actors.messages.ejb.approvals.GetSecurityApprovalsMessage;
import actors.messages.ejb.approvals.GetStatementApprovalsMessage;
import actors.messages.ejb.approvals.GetWorkflowsApprovalsMessage;

import akka.japi.Creator;
import akka.pattern.PatternsCS;

import be.objectify.deadbolt.java.actions.SubjectPresent;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.common.collect.ImmutableList;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.approvals.ApproveAgreementsJsonMapper;
import mappers.approvals.ApproveOrganisationsJsonMapper;
import mappers.approvals.ApproveSecuritiesJsonMapper;
import mappers.approvals.ApproveStatementsJsonMapper;
import mappers.approvals.ApproveWorkflowsJsonMapper;
import mappers.approvals.GetAgreementsApprovalsJsonMapper;
import mappers.approvals.GetOrganisationsRequiringApprovalsJsonMapper;
import mappers.approvals.GetSecurityApprovalsJsonMapper;
import mappers.approvals.GetStatementApprovalsJsonMapper;
import mappers.approvals.GetWorkflowsApprovalsJsonMapper;

import model.requests.ApproveAgreementRequest;
import model.requests.ApproveOrganisationsRequest;
import model.requests.ApproveStatementRequest;
import model.responses.GenericFailure;
import model.responses.approvals.AgreementApprovalResponseItem;
import model.responses.approvals.OrganisationsRequiringApprovalsResponseItem;
import model.responses.approvals.SecurityApprovalsResponseItem;
import model.responses.approvals.StatementsApprovalsResponseItem;
import model.responses.approvals.WorkflowApprovalResponseItem;

import play.Logger;
import play.mvc.BodyParser;
import play.mvc.Http;
import play.mvc.Result;

import utils.LoggingUtils;
import utils.log.ContextFlow;
import utils.log.preparator.MessageLogPreparator;

@Api
public class ApprovalsController extends ControllerBase {

    /**
     * Keyed on the runtime class. Only the POST routes use it, to record the messages they send.
     */
    private final Logger.ALogger logger = Logger.of(getClass());
    /**
     * Formats the info and debug lines written for each outgoing POST message.
     */
    private final MessageLogPreparator messageLogPreparator = LoggingUtils.getMessageLogPreparator();

    /**
     * The injected collaborators come in pairs, one pair per route: an actor factory that builds
     * the worker for a single request, and a JSON mapper that turns that worker's reply into the
     * HTTP result.
     */
    @Inject
    private GetOrganisationsRequiringApprovalsJsonMapper getOrganisationsRequiringApprovalsJsonMapper;

    @Inject
    private GetOrganisationsRequiringApprovalsActor.Factory getOrganisationsRequiringApprovalsFactory;

    @Inject
    private GetWorkflowsApprovalsJsonMapper getWorkflowsApprovalsJsonMapper;

    @Inject
    private GetWorkflowsApprovalsActor.Factory getWorkflowApprovalsActorFactory;

    @Inject
    private GetStatementApprovalsActor.Factory getStatementApprovalsActorFactory;

    @Inject
    private GetSecurityApprovalsActor.Factory getSecurityApprovalsActorFactory;

    @Inject
    private GetSecurityApprovalsJsonMapper getSecurityApprovalsJsonMapper;

    @Inject
    private GetStatementApprovalsJsonMapper getStatementApprovalsJsonMapper;

    @Inject
    private ApproveWorkflowsJsonMapper approveWorkflowsJsonMapper;

    @Inject
    private ApproveWorkflowsActor.Factory approveWorkflowsActorFactory;

    @Inject
    private ApproveOrganisationsJsonMapper approveOrganisationsJsonMapper;

    /**
     * Jackson mapper shared by the POST routes to bind request bodies to typed lists.
     */
    @Inject
    private ObjectMapper mapper;

    @Inject
    private ApproveAgreementsActor.Factory approveAgreementsActorFactory;

    @Inject
    private ApproveOrganisationsActor.Factory approveOrganisationsActorFactory;

    @Inject
    private ApproveAgreementsJsonMapper approveAgreementsJsonMapper;

    @Inject
    private GetAgreementsApprovalsActor.Factory getAgreementsApprovalActorFactory;

    @Inject
    private GetAgreementsApprovalsJsonMapper getAgreementsApprovalsJsonMapper;

    @Inject
    private ApproveSecuritiesActor.Factory approveSecuritiesActorFactory;

    @Inject
    private ApproveStatementsActor.Factory approveStatementsActorFactory;

    @Inject
    private ApproveStatementsJsonMapper approveStatementsJsonMapper;

    @Inject
    private ApproveSecuritiesJsonMapper approveSecuritiesJsonMapper;

    @ApiOperation(value = "Get a list of organisations requiring approvals",
            notes = "Get a list of organisations requiring approvals",
            httpMethod = "GET")
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.OK, message = "Successfully obtained organisations requiring approvals", response = OrganisationsRequiringApprovalsResponseItem.class, responseContainer = "List"),
            @ApiResponse(code = Http.Status.UNAUTHORIZED, message = "Not authorized"),
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getOrganisationsRequiringApprovals() {
        // The props lambda receives the builder's uuid and passes it to the factory, so each
        // request gets its own actor. The intersection cast makes the lambda both an Akka Creator
        // and Serializable. actorCall pairs a fresh message with the mapper that will build the
        // response, and withLogData attaches the current request before run starts the call.
        return controllerBuilder
                .create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getOrganisationsRequiringApprovalsFactory.create(uuid))
                .actorCall(ec.current(), new GetOrganisationsRequiringApprovalsMessage(), getOrganisationsRequiringApprovalsJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Get a list of approvals workflows",
            notes = "Get a list of approvals workflows",
            httpMethod = "GET")
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.OK, message = "Successfully obtained approval workflows", response = WorkflowApprovalResponseItem.class, responseContainer = "List"),
            @ApiResponse(code = Http.Status.UNAUTHORIZED, message = "Not authorized"),
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getWorkflowsApprovals() {
        // Same pipeline as getOrganisationsRequiringApprovals, but with the workflow factory,
        // message and mapper. These three belong together and must change as a set.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getWorkflowApprovalsActorFactory.create(uuid))
                .actorCall(ec.current(), new GetWorkflowsApprovalsMessage(), getWorkflowsApprovalsJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Get a list of security approvals",
            notes = "Get a list of security approvals",
            httpMethod = "GET")
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.OK, message = "Successfully obtained security approvals", response = SecurityApprovalsResponseItem.class, responseContainer = "List"),
            @ApiResponse(code = Http.Status.UNAUTHORIZED, message = "Not authorized"),
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getSecurityApprovals() {
        // Same pipeline again, with the security-approval factory, message and mapper.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getSecurityApprovalsActorFactory.create(uuid))
                .actorCall(ec.current(), new GetSecurityApprovalsMessage(), getSecurityApprovalsJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Approve workflows",
            notes = "Approve list of workflows",
            httpMethod = "POST")
    @ApiImplicitParams({
            // Documents the body as a bare JSON array of ids, e.g. [1,2,3,4]. The handler binds it
            // as a list of Long.
            @ApiImplicitParam(name = "body", dataType = "Long", example = "[1,2,3,4]", required = true, paramType = "body"),
    })
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class),
    })
    @SubjectPresent
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> approveWorkflows() {
        // The builder is held in a local so the actorCall lambda can read builder.uuid for its log
        // lines and its ContextFlow.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> approveWorkflowsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    // Builds the Jackson type ArrayList<Long>, so readValue yields Long ids rather
                    // than untyped values.
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    CollectionType collection = typeFactory.constructCollectionType(ArrayList.class, Long.class);
                    // The parsed JsonNode is turned back into text and bound again. A body that is
                    // not an array of integers makes readValue throw before any message is sent.
                    ArrayList<Long> requestList = mapper.readValue(request().body().asJson().toString(), collection);
                    // ImmutableList.copyOf makes an unmodifiable copy and throws on a null
                    // element, so a body such as [1,null] never reaches the actor.
                    ApproveWorkflowsMessage message = new ApproveWorkflowsMessage(ImmutableList.copyOf(requestList));
                    // The summary with the target actor path is logged at info and the full
                    // message at debug, both before the ask.
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null, ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    // Asks the actor with the timeout from configUtils. The stage completes with
                    // the reply, or fails with Akka's AskTimeoutException when no reply arrives in
                    // time.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // The mapper converts the eventual reply into a Result. ContextFlow carries
                    // the same uuid used in the log lines above.
                    return approveWorkflowsJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                })
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Approve agreements",
            notes = "Approve list of agreements ",
            httpMethod = "POST")
    @ApiImplicitParams({
            // The body is an array of objects, each with an id and an agreementStatus. The example
            // repeats one id with several statuses, so a single id may appear more than once in
            // the list.
            @ApiImplicitParam(
                    name = "body",
                    dataType = "model.requests.ApproveAgreementRequest",
                    allowMultiple = true,
                    example = "[" +
                            "{\"id\":1,\"agreementStatus\":\"DRAFT\"}," +
                            "{\"id\":2,\"agreementStatus\":\"DRAFT\"}," +
                            "{\"id\":1,\"agreementStatus\":\"PENDING\"}," +
                            "{\"id\":1,\"agreementStatus\":\"AMENDED\"}," +
                            "{\"id\":1,\"agreementStatus\":\"UMBRELLA\"}" +
                            "]",
                    required = true,
                    paramType = "body"
            ),
    })
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class),
    })
    @SubjectPresent
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> approveAgreements() {
        // Kept in a local for the same reason as in approveWorkflows: the lambda reads
        // builder.uuid.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> approveAgreementsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    // Element type is ApproveAgreementRequest, so each JSON object binds field by
                    // field. Unlike approveWorkflows, the bound list goes into the message as is,
                    // with no immutable copy.
                    CollectionType collection = typeFactory.constructCollectionType(List.class, ApproveAgreementRequest.class);
                    List<ApproveAgreementRequest> requestList = mapper.readValue(request().body().asJson().toString(), collection);
                    ApproveAgreementsMessage message = new ApproveAgreementsMessage(requestList);
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null, ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    // Same ask-then-map sequence as approveWorkflows, with the agreements actor
                    // and mapper.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    return approveAgreementsJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                })
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Approve list of statements",
            notes = "Approve list of statements ",
            httpMethod = "POST")
    @ApiImplicitParams({
            // Each element carries a statusId, an id and an agreementStatus, as in the example
            // [{"statusId":322,"id":6,...}].
            @ApiImplicitParam(
                    name = "body",
                    dataType = "model.requests.ApproveStatementRequest",
                    allowMultiple = true,
                    example = "[{\"statusId\":322,\"id\":6,\"agreementStatus\":\"STATUS_APPROVED\"}]",
                    required = true,
                    paramType = "body"
            ),
    })
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class),
    })
    @SubjectPresent
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> approveStatements() {
        // The builder is again held in a local so the lambda below can use its uuid.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> approveStatementsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    CollectionType collection = typeFactory.constructCollectionType(List.class, ApproveStatementRequest.class);
                    // Binds to a List of ApproveStatementRequest. An empty array [] binds to an
                    // empty list and is still sent to the actor.
                    List<ApproveStatementRequest> requestList = mapper.readValue(request().body().asJson().toString(), collection);
                    ApproveStatementsMessage message = new ApproveStatementsMessage(requestList);
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null, ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // The statements mapper builds the Result from the reply, tagged with the same
                    // uuid through ContextFlow.
                    return approveStatementsJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                })
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Get a list of statement approvals",
            notes = "Get a list of statement approvals",
            httpMethod = "GET")
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.OK, message = "Successfully obtained statement approvals", response = StatementsApprovalsResponseItem.class, responseContainer = "List"),
            @ApiResponse(code = Http.Status.UNAUTHORIZED, message = "Not authorized"),
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getStatementsApprovals() {
        // Same GET pipeline, with the statement-approval factory, message and mapper.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getStatementApprovalsActorFactory.create(uuid))
                .actorCall(ec.current(), new GetStatementApprovalsMessage(), getStatementApprovalsJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Get a list of agreements approvals",
            notes = "Get a list of agreements approvals",
            httpMethod = "GET")
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.OK, message = "Successfully obtained agreements approvals", response = AgreementApprovalResponseItem.class, responseContainer = "List"),
            @ApiResponse(code = Http.Status.UNAUTHORIZED, message = "Not authorized"),
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)
    })
    @SubjectPresent
    public CompletionStage<Result> getAgreementsApprovals() {
        // Same GET pipeline, with the agreements-approval factory, message and mapper.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getAgreementsApprovalActorFactory.create(uuid))
                .actorCall(ec.current(), new GetAgreementsApprovalsMessage(), getAgreementsApprovalsJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Approve securities",
            notes = "Approve list of securities",
            httpMethod = "POST")
    @ApiImplicitParams({
            // Documents the body as a bare JSON array of security ids, e.g. [1,2,3,4].
            @ApiImplicitParam(name = "body", dataType = "Long", example = "[1,2,3,4]", required = true, paramType = "body"),
    })
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class),
    })
    @SubjectPresent
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> approveSecurities() {
        // The builder is held in a local so the lambda can read builder.uuid.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> approveSecuritiesActorFactory.create(uuid))
                .actorCall(ejbActor-> {
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    // Binds to ArrayList<Long> as approveWorkflows does, but the list then goes
                    // into the message without an immutable copy.
                    CollectionType collection = typeFactory.constructCollectionType(ArrayList.class, Long.class);
                    // The local named request does not hide the request() method, because Java
                    // keeps method and variable names apart. request() still means the HTTP
                    // request.
                    List<Long> request = mapper.readValue(request().body().asJson().toString(), collection);
                    ApproveSecuritiesMessage message = new ApproveSecuritiesMessage(request);
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null, ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    return approveSecuritiesJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                })
                .withLogData(request())
                .run();
    }

    @ApiOperation(value = "Approve organisations",
            notes = "Approve list of organisations",
            httpMethod = "POST")
    @ApiImplicitParams({
            // Documents the body as a bare JSON array of ids, e.g. [1,2,3,4].
            @ApiImplicitParam(name = "body", dataType = "Long", example = "[1,2,3,4]", required = true, paramType = "body"),
    })
    @ApiResponses(value = {
            @ApiResponse(code = Http.Status.INTERNAL_SERVER_ERROR, message = "Internal server error", response = GenericFailure.class),
            @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class),
    })
    @SubjectPresent
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> approveOrganisations() {
        // The builder is held in a local so the lambda can read builder.uuid.
        ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> approveOrganisationsActorFactory.create(uuid))
                .actorCall(ejbActor -> {
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    CollectionType collectionOfLongs = typeFactory.constructCollectionType(ArrayList.class, Long.class);
                    List<Long> requestList = mapper.readValue(request().body().asJson().toString(), collectionOfLongs);
                    // The bound ids are wrapped in an ApproveOrganisationsRequest, and the message
                    // takes whatever getOrgHeaderIds returns. The body's numbers are therefore
                    // treated as organisation header ids.
                    ApproveOrganisationsRequest request = new ApproveOrganisationsRequest(requestList);
                    ApproveOrganisationsMessage message = new ApproveOrganisationsMessage(request.getOrgHeaderIds());
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null, ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // The organisations mapper converts the reply into the HTTP result, sharing
                    // the request uuid through ContextFlow.
                    return approveOrganisationsJsonMapper.map(ask, ec.current(), new ContextFlow(builder.uuid), ejbActor);
                })
                .withLogData(request())
                .run();
    }

}
