/*
 * Exposes user administration: creating and updating a user from a JSON body, and reading one user
 * by name. All three actions require a subject to be present, through Deadbolt's SubjectPresent.
 * Each action uses the base controller's builder to assign a uuid and to build an actor from an
 * injected factory with that uuid. The read action passes a ready-made message and a mapper.
 * Create and update supply their own actorCall function, which parses the body into UserData,
 * copies its fields into an actor message, asks the actor with the configured timeout and hands
 * the pending reply to the matching JSON mapper.
 */
package controllers;

import actors.messages.ejb.user.AddUserMessage;
import actors.messages.ejb.user.GetUserMessage;
import actors.messages.ejb.user.UpdateUserMessage;
import actors.user.AddUserActor;
import actors.user.GetUserActor;
import actors.user.UpdateUserActor;

import akka.actor.ActorRef;
import akka.japi.Creator;
import akka.pattern.PatternsCS;

import be.objectify.deadbolt.java.actions.SubjectPresent;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.user.AddUserJsonMapper;
import mappers.user.GetUserJsonMapper;
import mappers.user.UpdateUserJsonMapper;

import model.common.UserData;
import model.responses.GenericFailure;
import model.responses.GetUserResponse;

import play.Logger;
import play.libs.Json;
import play.mvc.BodyParser;
import play.mvc.Result;

import utils.LoggingUtils;
import utils.SessionUtils;
import utils.log.ContextFlow;
import utils.log.preparator.MessageLogPreparator;

@Api
public class UserController extends ControllerBase {

    /**
     * Keyed by the runtime class; only addUser writes through this logger.
     */
    private final Logger.ALogger logger = Logger.of(this.getClass());
    /**
     * Obtained once per controller instance from LoggingUtils; addUser gives it the uuid, the
     * message, a null argument and the actor path to build its info and debug text.
     */
    private final MessageLogPreparator messageLogPreparator = LoggingUtils.getMessageLogPreparator();

    @Inject
    private AddUserJsonMapper addUserJsonMapper;

    @Inject
    private GetUserJsonMapper getUserJsonMapper;

    @Inject
    private AddUserActor.Factory addUserActorFactory;

    @Inject
    private GetUserActor.Factory getUserActorFactory;

    @Inject
    private UpdateUserActor.Factory updateUserActorFactory;

    @Inject
    private UpdateUserJsonMapper updateUserJsonMapper;

    @Inject
    private SessionUtils sessionUtils;

    @ApiOperation(
            value = "Add user",
            notes = "Adding user",
            httpMethod = "POST",
            response = UserData.class)
    @SubjectPresent
    @ApiImplicitParams(value = {
        @ApiImplicitParam(name = "body", dataType = "model.common.UserData", paramType = "body", required = true)})
    @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Successfully added user"),
        @ApiResponse(code = 422, message = "Cannot add specified use", response = GenericFailure.class),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> addUser() {
        // The builder is held in a final local rather than chained directly, so the actorCall
        // function can read builder.uuid for the log lines and the ContextFlow.
        final ControllerBuilder builder = controllerBuilder.create();
        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> addUserActorFactory.create(uuid))
                .actorCall(ejbActor -> {

                    // The JSON body parser on this action means the body is read as JSON here;
                    // Json.fromJson binds it to UserData and throws if the JSON cannot be mapped
                    // onto that class, inside the function passed to actorCall.
                    UserData addUserRequest = Json.fromJson(request().body().asJson(), UserData.class);
                    // The message copies twelve UserData fields in constructor order; a field
                    // added to UserData is only sent if it is also passed here and to the
                    // UpdateUserMessage in updateUser.
                    AddUserMessage message = new AddUserMessage(addUserRequest.getUserName(),
                            addUserRequest.getPassword(),
                            addUserRequest.getFullName(),
                            addUserRequest.getEmail(),
                            addUserRequest.getTelephoneNumber(),
                            addUserRequest.getEnabled(),
                            addUserRequest.getRoleList(),
                            addUserRequest.getCollateralRegions(),
                            addUserRequest.getCollateralGroups(),
                            addUserRequest.getCollateralCategories(),
                            addUserRequest.getBusinessLines(),
                            addUserRequest.getApprovalLimits());

                    // Logged before the ask, so the outgoing message is recorded even if the actor
                    // never replies; the info line includes the target actor's path.
                    logger.info(messageLogPreparator.prepareInfo(builder.uuid, message, null, ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(builder.uuid, message));

                    // PatternsCS.ask returns at once with a stage that completes with the actor's
                    // reply, or fails with an AskTimeoutException when no reply arrives within the
                    // configured timeout.
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, message, configUtils.getCollineTimeout());
                    // The mapper receives the pending reply rather than a value, plus the current
                    // executor, a ContextFlow carrying this builder's uuid and the actor
                    // reference, and returns what the actorCall function must produce.
                    return addUserJsonMapper.map(ask,
                            ec.current(),
                            new ContextFlow(builder.uuid),
                            ejbActor);
                }).withLogData(request()).run();
    }

    @ApiOperation(
            value = "Update user",
            notes = "Update user",
            httpMethod = "PUT",
            response = Void.class,
            position = 1)
    @SubjectPresent
    @ApiImplicitParams(value = {
        @ApiImplicitParam(name = "body", dataType = "model.common.UserData", paramType = "body", required = true)})
    @ApiResponses(value = {
        @ApiResponse(code = 422, message = "Cannot add specified use", response = GenericFailure.class),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> updateUser() {
        // Update mirrors addUser, but builds the message inline and writes no message log lines
        // before asking the actor.
        final ControllerBuilder builder = controllerBuilder.create();

        return builder.defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> updateUserActorFactory.create(uuid))
                .actorCall(ejbActor -> {

                    // Updates bind the same UserData type, so the update message carries the same
                    // twelve fields, in the same order, as the add message.
                    UserData updateUserRequest = Json.fromJson(request().body().asJson(), UserData.class);
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor, new UpdateUserMessage(updateUserRequest.getUserName(),
                            updateUserRequest.getPassword(),
                            updateUserRequest.getFullName(),
                            updateUserRequest.getEmail(),
                            updateUserRequest.getTelephoneNumber(),
                            updateUserRequest.getEnabled(),
                            updateUserRequest.getRoleList(),
                            updateUserRequest.getCollateralRegions(),
                            updateUserRequest.getCollateralGroups(),
                            updateUserRequest.getCollateralCategories(),
                            updateUserRequest.getBusinessLines(),
                            updateUserRequest.getApprovalLimits()),
                            configUtils.getCollineTimeout());

                    return updateUserJsonMapper.map(ask,
                            ec.current(),
                            new ContextFlow(builder.uuid),
                            ejbActor);

                }).withLogData(request()).run();
    }

    @ApiOperation(
            value = "Get user",
            notes = "Get user data",
            position = 2,
            httpMethod = "GET",
            response = GetUserResponse.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained user", response = UserData.class),
        @ApiResponse(code = 422, message = "Cannot add specified use"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    @SubjectPresent
    public CompletionStage<Result> getUser(String userName) {
        // userName comes from the route and goes unchanged into GetUserMessage; no body is parsed,
        // so the form of actorCall that takes a prebuilt message is used.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getUserActorFactory.create(uuid))
                .actorCall(ec.current(), new GetUserMessage(userName), getUserJsonMapper)
                .withLogData(request())
                .run();
    }
}
