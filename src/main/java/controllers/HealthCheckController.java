/*
 * Answers every call with an empty 200 response, so callers can check that the service responds.
 */
package controllers;

import play.mvc.Controller;
import play.mvc.Result;
import play.mvc.Results;

public class HealthCheckController extends Controller {

    public Result checkFacadeHealth() {
        return Results.ok();
    }
}
