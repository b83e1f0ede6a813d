/*
 * Serves one GET route that reports the running application's version as JSON, read from BuildInfo
 * each time the route is called.
 */
package controllers;

import build.BuildInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import model.responses.FacadeArtifactVersionResponse;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Result;

@Api
public class ArtifactVersionController extends Controller {

    /**
     * Gets current version of facade application.
     * @return Ok
     */
    @ApiOperation(
            value = "Get facade version",
            notes = "Get current version of facade application",
            position = 1,
            httpMethod = "GET"
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "Successfully obtained app version",
                    response = FacadeArtifactVersionResponse.class)
    })
    public Result version() {
        // Wrapping the version in a response object makes the body a JSON object with a version
        // field rather than a bare string.
        FacadeArtifactVersionResponse appVersion = new FacadeArtifactVersionResponse();
        appVersion.setVersion(BuildInfo.version());
        // Always answers 200, since nothing here can fail except JSON serialisation.
        return ok(Json.toJson(appVersion));
    }

}
