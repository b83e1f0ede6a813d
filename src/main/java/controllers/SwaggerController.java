/*
 * Serves the rendered swagger view template as an HTTP 200 response.
 */
package controllers;

import play.mvc.Controller;
import play.mvc.Result;

import views.html.swagger;

/**
 * Controller for swagger specification.
 */
public class SwaggerController extends Controller {

    public Result indexSwagger() {
        return ok(swagger.render());
    }
}
