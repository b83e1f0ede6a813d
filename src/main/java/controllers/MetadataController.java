/*
 * Serves five read-only GET endpoints, each returning one list of reference data: collateral
 * regions, business lines, collateral groups, agreement categories and approval profiles. Every
 * action runs the same builder chain from the base controller. It takes a fresh builder, assigns a
 * default uuid and describes how an injected factory builds an actor from that uuid. It then sends
 * the actor a message with no arguments and turns the reply into an HTTP result with the matching
 * injected JSON mapper. The actions share only the injected factories and mappers, so they can be
 * called in any order.
 */
package controllers;

import actors.messages.dto.metadata.AvailableApprovalProfilesDTO;
import actors.messages.dto.metadata.RefDataDTO;
import actors.messages.ejb.metadata.GetAllAvailableApprovalProfilesMessage;
import actors.messages.ejb.metadata.GetAllBusinessLinesMessage;
import actors.messages.ejb.metadata.GetAllCollateralAgreementCategoriesMessage;
import actors.messages.ejb.metadata.GetAllCollateralGroupsMessage;
import actors.messages.ejb.metadata.GetAllCollateralRegionsMessage;
import actors.metadata.GetAllAvailableApprovalProfilesActor;
import actors.metadata.GetAllBusinessLinesActor;
import actors.metadata.GetAllCollateralAgreementCategoriesActor;
import actors.metadata.GetAllCollateralGroupsActor;
import actors.metadata.GetAllCollateralRegionsActor;

import akka.japi.Creator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.metadata.GetAllAvailableApprovalProfilesJsonMapper;
import mappers.metadata.GetAllBusinessLinesJsonMapper;
import mappers.metadata.GetAllCollateralAgreementCategoriesJsonMapper;
import mappers.metadata.GetAllCollateralGroupsJsonMapper;
import mappers.metadata.GetAllCollateralRegionsJsonMapper;

import model.common.RefObject;
import model.responses.GenericFailure;

import play.mvc.Result;

/**
 * Controller for loading metadata about collateral.
 */
@Api
public class MetadataController extends ControllerBase {

    /**
     * Each endpoint uses one actor factory and one JSON mapper, injected as a pair; this factory
     * builds the actor for the region request, and the mapper below converts its reply.
     */
    @Inject
    private GetAllCollateralRegionsActor.Factory getAllCollateralRegionsActorFactory;

    @Inject
    private GetAllCollateralRegionsJsonMapper getAllCollateralRegionsJsonMapper;

    @Inject
    private GetAllBusinessLinesActor.Factory businessLinesActorFactory;

    @Inject
    private GetAllBusinessLinesJsonMapper linesJsonMapper;

    @Inject
    private GetAllCollateralGroupsActor.Factory groupsFactory;

    @Inject
    private GetAllCollateralGroupsJsonMapper groupsMapper;

    @Inject
    private GetAllCollateralAgreementCategoriesActor.Factory categoriesActorFactory;

    @Inject
    private GetAllCollateralAgreementCategoriesJsonMapper categoriesJsonMapper;

    @Inject
    private GetAllAvailableApprovalProfilesActor.Factory profilesActorFactory;

    @Inject
    private GetAllAvailableApprovalProfilesJsonMapper getAllAvailableApprovalProfilesJsonMapper;

    /**
     * Swagger metadata only: the 200 model is the region response message class, while 500 and the
     * catch-all code 0 both document a GenericFailure body.
     */
    @ApiOperation(
            value = "Get a list of available collateral regions",
            httpMethod = "GET")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained regions", response = GetAllCollateralRegionsMessage.GetAllCollateralRegionsResponseMessage.class),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> getAllCollateralRegionsList() {
        // The builder is called as in every action of this controller: defaultUuid() first, then
        // props(), whose function is given a uuid and passes it to the actor factory, then
        // actorCall(), withLogData() with the current request, and finally run(), which returns
        // the stage the action completes with.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> getAllCollateralRegionsActorFactory.create(uuid))
                .actorCall(ec.current(), new GetAllCollateralRegionsMessage(), getAllCollateralRegionsJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(
            value = "Get a list of available business lines",
            httpMethod = "GET")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained business lines", response = RefObject.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> getAllBusinessLinesList() {
        // Same chain as the region list; only the business-line factory, message and mapper
        // differ, and the documented 200 body is a list of RefObject.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> businessLinesActorFactory.create(uuid))
                .actorCall(ec.current(), new GetAllBusinessLinesMessage(), linesJsonMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(
            value = "Get a list of available collateral groups",
            httpMethod = "GET")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained groups", response = RefDataDTO.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> getAllCollateralGroupsList() {
        // Groups follow the same pattern and are documented as a list of RefDataDTO items produced
        // by the groups mapper.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> groupsFactory.create(uuid))
                .actorCall(ec.current(), new GetAllCollateralGroupsMessage(), groupsMapper)
                .withLogData(request())
                .run();
    }

    @ApiOperation(
            value = "Get a list of available collateral categories",
            httpMethod = "GET")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained categories", response = RefDataDTO.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> getAllCollateralCategoriesList() {
        // The action is named for categories but sends the agreement-categories message to the
        // actor built by the categories factory.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> categoriesActorFactory.create(uuid))
                .actorCall(ec.current(), new GetAllCollateralAgreementCategoriesMessage(), categoriesJsonMapper)
                .withLogData(request())
                .run();
    }

    /**
     * The Swagger text calls this endpoint limit roles, while the code fetches available approval
     * profiles and documents a list of AvailableApprovalProfilesDTO.
     */
    @ApiOperation(
            value = "Get a list of available limit roles",
            notes = "Returns list of available limit roles",
            httpMethod = "GET")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successfully obtained limit roles", response = AvailableApprovalProfilesDTO.class, responseContainer = "List"),
        @ApiResponse(code = 500, message = "Internal server error", response = GenericFailure.class),
        @ApiResponse(code = 0, message = "Unexpected error", response = GenericFailure.class)})
    public CompletionStage<Result> getAllAvailableApprovalProfilesList() {
        // As in the other actions, the creator passes the builder's uuid to the profiles factory,
        // and the profiles JSON mapper renders the reply.
        return controllerBuilder.create()
                .defaultUuid()
                .props(uuid -> (Creator & Serializable) () -> profilesActorFactory.create(uuid))
                .actorCall(ec.current(), new GetAllAvailableApprovalProfilesMessage(), getAllAvailableApprovalProfilesJsonMapper)
                .withLogData(request())
                .run();
    }

}
