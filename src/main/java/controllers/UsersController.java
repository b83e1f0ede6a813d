/*
 * Returns a summary of all users, but only for requests in which Deadbolt finds a subject present.
 * The one action assigns a uuid and has the summary actor factory create an actor for it. It then
 * sends a summary message with no arguments and lets the injected mapper render the reply.
 */
package controllers;

import actors.messages.ejb.user.GetUsersSummaryMessage;
import actors.user.GetUsersSummaryActor;

import akka.japi.Creator;

import be.objectify.deadbolt.java.actions.SubjectPresent;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.user.GetUserSummaryJsonMapper;

import model.responses.GenericFailure;

import play.mvc.Result;

@Api
public class UsersController extends ControllerBase {

    @Inject
    private GetUserSummaryJsonMapper getUsersSummaryJsonMapper;

    @Inject
    private GetUsersSummaryActor.Factory getUsersSummaryActorFactory;

    /**
     * Swagger declares Void at operation level, while the 200 response documents a list of
     * UserSummary items and a 401 for callers without permission.
     */
    @ApiOperation(
            value = "Get users summary",
            notes = "Get a full list of users",
            httpMethod = "GET",
            response = Void.class)
    @SubjectPresent
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained full list of users", response = GetUsersSummaryMessage.UserSummary.class, responseContainer = "List"),
        @ApiResponse(code = 401, message = "You do not have permission to get full list of users"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> getUserSummary() {
        // The message takes no arguments, so no filter from the request reaches the actor.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getUsersSummaryActorFactory.create(uuid))
                .actorCall(ec.current(), new GetUsersSummaryMessage(), getUsersSummaryJsonMapper)
                .withLogData(request())
                .run();
    }
}
