/*
 * Shared base for controllers. It injects the request execution context, a ControllerBuilder
 * factory, the exception wrapper and the config and session helpers into protected fields that
 * subclasses use directly.
 */
package controllers;

import javax.inject.Inject;

import play.libs.concurrent.HttpExecutionContext;
import play.mvc.Controller;

import utils.ConfigurationUtils;
import utils.SessionUtils;

public abstract class ControllerBase extends Controller {

    @Inject
    protected HttpExecutionContext ec;

    @Inject
    protected ControllerBuilder.Factory controllerBuilder;

    @Inject
    protected ExceptionHandlingWrapper e;

    @Inject
    protected ConfigurationUtils configUtils;

    @Inject
    protected SessionUtils sessionUtils;
}
