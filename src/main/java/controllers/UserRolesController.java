/*
 * Returns the list of available user roles to a caller for whom a Deadbolt subject is present. The
 * single action runs the shared builder chain: a uuid is assigned and the roles actor is built
 * from the injected factory with that uuid. A roles message with no arguments is then sent to it,
 * and the injected mapper turns the reply into the HTTP result.
 */
package controllers;

import actors.messages.ejb.metadata.GetAllUserRolesMessage;
import actors.metadata.GetAllRolesActor;

import akka.japi.Creator;

import be.objectify.deadbolt.java.actions.SubjectPresent;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.metadata.GetAllUserRolesJsonMapper;

import model.responses.GenericFailure;
import model.responses.GetAllUserRolesResponseItem;

import play.mvc.Result;

/**
 * Controller for reading user roles.
 */
@Api
public class UserRolesController extends ControllerBase {

    @Inject
    private GetAllUserRolesJsonMapper getAllUserRolesJsonMapper;

    @Inject
    private GetAllRolesActor.Factory getAllRolesActorFactory;

    @ApiOperation(
            value = "Get Roles",
            notes = "Get a list of available user roles",
            httpMethod = "GET",
            response = GetAllUserRolesResponseItem.class,
            responseContainer = "List")
    @SubjectPresent
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained roles", response = GetAllUserRolesResponseItem.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> listAll() {
        // Apart from the SubjectPresent check, this is the same chain the metadata endpoints use;
        // the response is documented as a list of GetAllUserRolesResponseItem.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getAllRolesActorFactory.create(uuid))
                .actorCall(ec.current(), new GetAllUserRolesMessage(), getAllUserRolesJsonMapper)
                .withLogData(request())
                .run();
    }
}
