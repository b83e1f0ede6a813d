/*
 * Plugs session-based login into Deadbolt. getSubject reads the session token from the Play
 * session under the configured name, looks it up in the session cache and yields the cached user
 * data as the subject. onAuthFailure answers a denied request in the common error format.
 */
package security;

import be.objectify.deadbolt.java.AbstractDeadboltHandler;
import be.objectify.deadbolt.java.ExecutionContextProvider;
import be.objectify.deadbolt.java.models.Subject;

import cache.LoggedInUserData;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;
import javax.naming.NoPermissionException;

import model.cache.CacheableItem;
import model.responses.builders.ErrorBuilder;
import model.responses.builders.ErrorBuilderFactory;

import play.mvc.Http;
import play.mvc.Result;

import utils.ConfigurationUtils;

/**
 * Finds the subject of a request: the logged-in user of its session token.
 */
public class SessionDeadboltHandler extends AbstractDeadboltHandler {

    @Inject
    private SessionCacheWrapper cache;

    @Inject
    private ConfigurationUtils configUtils;

    @Inject
    public SessionDeadboltHandler(ExecutionContextProvider executionContextProvider) {
        super(executionContextProvider);
    }

    @Override
    public CompletionStage<Optional<? extends Subject>> getSubject(Http.Context context) {
        // A session without the token gives a null key, which the cache wrapper turns into null,
        // so the subject comes back empty rather than as an error.
        CacheableItem<LoggedInUserData> userData = cache.get(context.session().get(configUtils.getSessionTokenName()));
        return CompletableFuture.completedFuture(Optional.ofNullable(userData == null ? null : userData.getItem()));
    }

    @Override
    public CompletionStage<Result> onAuthFailure(Http.Context context, Optional<String> content) {
        // Going through ErrorBuilderFactory maps NoPermissionException to 401 Unauthorized.
        ErrorBuilder builder = ErrorBuilderFactory.getErrorBuilder(new NoPermissionException("No session"));
        return CompletableFuture.completedFuture(builder.getResult(builder.getErrorResponse()));
    }
}
