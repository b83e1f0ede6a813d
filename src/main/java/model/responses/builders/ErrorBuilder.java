/*
 * Turns a status code and an exception into an ErrorResponse, then into a Play Result whose JSON
 * body carries only the message.
 */
package model.responses.builders;

import model.responses.ErrorResponse;
import model.responses.GenericFailure;

import play.libs.Json;
import play.mvc.Result;
import play.mvc.Results;

/**
 * Builds the response of a failed call.
 */
public class ErrorBuilder {

    private final int statusCode;
    private final Throwable exception;

    public ErrorBuilder(int statusCode, Throwable exception) {
        this.statusCode = statusCode;
        this.exception = exception;
    }

    public ErrorResponse getErrorResponse() {
        // The message is taken from the exception itself, so it is null when the exception was
        // built without one.
        return new ErrorResponse(statusCode, exception.getMessage());
    }

    public Result getResult(ErrorResponse errorResponse) {
        return Results.status(errorResponse.getStatusCode(), Json.toJson(new GenericFailure(errorResponse.getMessage())));
    }
}
