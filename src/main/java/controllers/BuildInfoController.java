/*
 * Returns the application's build metadata as JSON, filling a response object from the generated
 * BuildInfo values: artifact, group, version, build time as text and as milliseconds, git hash and
 * the sbt and Scala versions.
 */
package controllers;

import build.BuildInfo;

import model.responses.BuildInfoResponse;

import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Result;

public class BuildInfoController extends Controller {

    public Result buildInfo() {
        BuildInfoResponse response = new BuildInfoResponse();
        response.setArtifactId(BuildInfo.name());
        response.setGroupId(BuildInfo.organization());
        response.setVersion(BuildInfo.version());
        response.setBuildDateTime(BuildInfo.builtAtString());
        response.setBuildTimeMillis(BuildInfo.builtAtMillis());
        // When a git hash is present, only its first seven characters are returned. Otherwise the
        // field is left unset.
        if (BuildInfo.gitHash().isDefined())
            response.setGitHash(BuildInfo.gitHash().get().substring(0, 7));
        response.setSbtVersion(BuildInfo.sbtVersion());
        response.setScalaVersion(BuildInfo.scalaVersion());
        return ok(Json.toJson(response));
    }
}
