/*
 * Handles login and logout. login reads the credentials and keeps the current session uuid when
 * the cached session holds the same username and password; otherwise it takes a new one. It caches
 * the credentials under that uuid. It then uses ControllerBuilder to create a LoginActor, ask it
 * with a LoginMessage, map the reply and pass it through the post-login handler. Request logging
 * records the username and excludes the password. logout removes the cached entry for the session
 * token and clears the session.
 */
package controllers;

import actors.LoginActor;
import actors.messages.ejb.LoginMessage;

import akka.japi.Creator;
import akka.pattern.PatternsCS;

import cache.LoggedInUserData;

import handlers.PostLoginHandler;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import mappers.LoginJsonMapper;

import model.cache.CacheableItem;
import model.requests.LoginRequest;

import org.apache.commons.lang3.StringUtils;

import play.Logger;
import play.libs.Json;
import play.mvc.BodyParser;
import play.mvc.Result;

import security.SessionCacheWrapper;

import utils.LoggingUtils;
import utils.log.ContextFlow;
import utils.log.preparator.MessageLogPreparator;

@Api
public class LoginController extends ControllerBase {

    @Inject
    private SessionCacheWrapper cache;

    @Inject
    private LoginActor.Factory loginActorFactory;

    @Inject
    private LoginJsonMapper loginJsonMapper;

    @Inject
    private PostLoginHandler postLoginHandler;

    @Inject
    protected SessionUUIDFactory sessionUUIDFactory;

    private final Logger.ALogger logger = Logger.of(this.getClass());
    private final MessageLogPreparator messageLogPreparator = LoggingUtils.getMessageLogPreparator();

    @ApiOperation(value = "Log in",
            notes = "Login operation",
            httpMethod = "POST",
            response = Void.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Login successful"),
            @ApiResponse(code = 401, message = "Invalid username or password"),
            @ApiResponse(code = 423, message = "User disabled"),
            @ApiResponse(code = 429, message = "Too many login attempts"),
            @ApiResponse(code = 500, message = "Internal server error"),
            @ApiResponse(code = 0, message = "Unexpected error")})
    @ApiImplicitParams({
            @ApiImplicitParam(name = "body",
                    dataType = "model.requests.LoginRequest",
                    required = true, paramType = "body")
    })
    @BodyParser.Of(BodyParser.Json.class)
    public CompletionStage<Result> login() {

        // The JSON body parser annotation means the body is read as JSON and bound straight to
        // LoginRequest.
        LoginRequest loginRequest = Json.fromJson(request().body().asJson(), LoginRequest.class);

        String uuidFromRequest = sessionUtils.loadFromSession(configUtils.getSessionTokenName());

        // A cache hit under the current session token shows whether a session is still live.
        CacheableItem<LoggedInUserData> userData = cache.get(uuidFromRequest);
        // The same login on a live session keeps its uuid, and is checked on the backend all the same
        UUID uuid = isSessionAlive(userData) && isLoginRequestValid(userData, loginRequest)
                ? UUID.fromString(uuidFromRequest) : sessionUUIDFactory.getNew();
        // The entry for the chosen uuid is written, or replaced, before the backend is called.
        cache.set(uuid.toString(), new CacheableItem<>(new LoggedInUserData(loginRequest)));
        ContextFlow contextFlow = new ContextFlow(uuid.toString());

        // The same uuid feeds the builder's logging and the props function, so the LoginActor is
        // created with the uuid that is also sent in the LoginMessage.
        return controllerBuilder.create()
                .uuid(uuid::toString)
                .props(actorUuid -> (Creator & Serializable) () -> loginActorFactory.create(actorUuid))
                .actorCall(ejbActor -> {
                    LoginMessage loginMessage = new LoginMessage(
                            loginRequest.getUsername(),
                            loginRequest.getPassword(),
                            uuid);
                    logger.info(messageLogPreparator.prepareInfo(uuid.toString(), loginMessage, null,
                            ejbActor.path().toString()));
                    logger.debug(messageLogPreparator.prepareDebug(uuid.toString(), loginMessage));
                    CompletionStage<Object> ask = PatternsCS.ask(ejbActor,
                            loginMessage, configUtils.getCollineTimeout());
                    // Once the mapper has turned the reply into a Result, whatever
                    // postLoginHandler.handle returns becomes the response.
                    return loginJsonMapper.map(ask, ec.current(), contextFlow, ejbActor)
                            .thenApply(response ->
                                    postLoginHandler.handle(response, uuid.toString(), contextFlow));
                })
                .withLogData(request(), "username")
                .excludeAttributesFromLogging("password")
                .run();
    }

    /**
     * isLoginRequestValid is reached only when this holds, because of the short-circuit, so it
     * never receives a null item.
     */
    private boolean isSessionAlive(CacheableItem<LoggedInUserData> loggedInUserData) {
        return (loggedInUserData != null && loggedInUserData.getItem() != null);
    }

    private boolean isLoginRequestValid(CacheableItem<LoggedInUserData> loggedInUserData, LoginRequest loginRequest) {
        LoggedInUserData loggedUserDataItem = loggedInUserData.getItem();
        // The comparison accepts nulls, and both username and password must match the cached
        // values. A change in either leads to a new uuid.
        return StringUtils.equals(loggedUserDataItem.getUsername(), loginRequest.getUsername()) &&
                StringUtils.equals(loggedUserDataItem.getPassword(), loginRequest.getPassword());
    }

    @ApiOperation(value = "Log out",
            notes = "Logout operation",
            httpMethod = "POST",
            response = Void.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful logout"),
            @ApiResponse(code = 401, message = "Not authorized"),
            @ApiResponse(code = 500, message = "Internal server error"),
            @ApiResponse(code = 0, message = "Unexpected error")})
    public Result logout() {
        // Inside safelyExecute, a failure becomes an error result. The cache entry is removed
        // first because its key is read from the session, which is cleared afterwards.
        return e.safelyExecute(() -> {
            cache.remove(session().get(configUtils.getSessionTokenName()));
            session().clear();
            return ok();
        });
    }
}
