/*
 * Maps a failure to an HTTP status: getErrorBuilder unwraps wrapper exceptions down to their
 * cause, getStatusCode picks the code from that cause's type, and the resulting ErrorBuilder
 * carries both.
 */
package model.responses.builders;

import backend.TooManyLoginAttemptsException;
import backend.UserDisabledException;
import backend.UserManagementException;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import javax.naming.AuthenticationException;
import javax.naming.NoPermissionException;

import play.mvc.Http;

/**
 * Decides the status code of every failed call.
 */
public final class ErrorBuilderFactory {

    private ErrorBuilderFactory() {}

    public static ErrorBuilder getErrorBuilder(Throwable exception) {
        Throwable cause = exception;
        // Unwraps CompletionException, ExecutionException and RuntimeException of that exact
        // class, not its subclasses. For example, a CompletionException wrapping a
        // RuntimeException that wraps an IllegalArgumentException reaches the
        // IllegalArgumentException and yields 400. A wrapper with no cause is kept as it is.
        while (cause.getCause() != null && (cause instanceof CompletionException
                || cause instanceof ExecutionException || cause.getClass() == RuntimeException.class)) {
            cause = cause.getCause();
        }
        return new ErrorBuilder(getStatusCode(cause), cause);
    }

    private static int getStatusCode(Throwable exception) {
        if (exception instanceof IllegalArgumentException || exception instanceof JsonProcessingException)
            return Http.Status.BAD_REQUEST;
        if (exception instanceof AuthenticationException || exception instanceof NoPermissionException)
            return Http.Status.UNAUTHORIZED;
        if (exception instanceof UserManagementException)
            return Http.Status.UNPROCESSABLE_ENTITY;
        if (exception instanceof UserDisabledException)
            return Http.Status.LOCKED;
        if (exception instanceof TooManyLoginAttemptsException)
            return Http.Status.TOO_MANY_REQUESTS;
        // Any other type, including a wrapper left with no cause, gives 500.
        return Http.Status.INTERNAL_SERVER_ERROR;
    }
}
