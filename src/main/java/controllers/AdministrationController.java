/*
 * Exposes two administrative HTTP endpoints over the Logback logging backend. One sets or clears
 * the level of a named logger from a JSON body. The other returns every known logger's level as a
 * JSON object sorted by logger name. Both cast SLF4J objects to Logback classes, so they work only
 * when Logback is the SLF4J binding.
 */
package controllers;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;

import play.Logger;
import play.libs.Json;
import play.mvc.BodyParser;
import play.mvc.Result;

@Api
public class AdministrationController extends ControllerBase {

    private static final Logger.ALogger logger = Logger.of(AdministrationController.class);

    @ApiOperation(value = "Change logging level",
        notes = "Change logging level",
        httpMethod = "POST",
        response = Void.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Logging level has been successfully changed"),
        @ApiResponse(code = 500, message = "Internal server error")
    })
    @BodyParser.Of(BodyParser.Json.class)
    public Result changeLogLevel() {
        return e.safelyExecute(() -> {
            // Each key is looked up on its own, and get returns null when a key is absent, so both
            // parameters are optional at this point and are checked below.
            JsonNode logLevelParam = request().body().asJson().get("loglevel");
            JsonNode loggerParam = request().body().asJson().get("logger");
            // The raw JsonNode values are logged, so a text level appears quoted, e.g. "DEBUG",
            // and an absent key appears as null.
            logger.info("Change logging level for logger {} to {}", loggerParam, logLevelParam);
            // A missing, empty or whitespace-only logger name yields 400 before any logger is
            // touched.
            if (loggerParam != null && !StringUtils.isBlank(loggerParam.asText())) {
                String loggerName = loggerParam.asText();
                // Logback's getLogger creates the named logger if it does not exist yet, so any
                // non-blank name is accepted and gets a level.
                ch.qos.logback.classic.Logger loggerToUpdate = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(loggerName);
                // The text is upper-cased before lookup, so "debug" becomes DEBUG. Passing null as
                // the default makes an unrecognised name come back as null instead of falling back
                // to DEBUG.
                Level newLevel = logLevelParam == null ? null : Level.toLevel(StringUtils.upperCase(logLevelParam.asText()), null);
                // Null here while a level was supplied means the text is not a Logback level name,
                // e.g. "verbose". An absent loglevel key is let through with newLevel still null.
                if (logLevelParam != null && newLevel == null)
                    throw new IllegalArgumentException("Unknown log level " + logLevelParam);
                // A null level removes the logger's own level, so it inherits its effective level
                // from its nearest ancestor.
                loggerToUpdate.setLevel(newLevel);
                logger.info("Logging level for logger {} has been set to {}", loggerName, newLevel);
                return ok();
            }
            else {
                return badRequest("You have to provide 'logger' attribute");
            }
        });
    }

    @ApiOperation(value = "Get log levels of all loggers",
            notes = "Get log levels of all loggers",
            httpMethod = "GET",
            response = Void.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Logging levels have been successfully read"),
            @ApiResponse(code = 500, message = "Internal server error")
    })
    public Result getLogLevels() {
        return e.safelyExecute(() -> {
            // The logger list holds every logger created so far, including ones that
            // changeLogLevel created by name.
            LoggerContext loggerContext =(LoggerContext) LoggerFactory.getILoggerFactory();
            // Collecting into a TreeMap makes the JSON keys come out sorted by logger name. A
            // logger without its own level maps to an empty string rather than null. The merge
            // function throws if a name ever repeats.
            Map<String, String> loggerMap = loggerContext.getLoggerList()
                    .stream().collect(Collectors.toMap(ch.qos.logback.classic.Logger::getName, c -> Objects.toString(c.getLevel(), ""), (u, v) -> { throw new IllegalStateException(String.format("Duplicate key %s", u)); }, TreeMap::new));
            return ok(Json.toJson(loggerMap));
        });
    }
}
