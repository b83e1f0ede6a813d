package utils.log.preparator;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.stream.Collectors;

import play.mvc.Http;

/**
 * Formats the log lines of an incoming request.
 */
public class ControllerRequestLogPreparator {

    /**
     * @return the uuid, the method, the path and the named attributes of the JSON body
     */
    public String prepareInfo(String uuid, Http.Request request, String[] loggableAttributes) {
        JsonNode body = request.body().asJson();
        String attributes = Arrays.stream(loggableAttributes)
                .map(name -> name + "=" + (body == null ? null : body.get(name)))
                .collect(Collectors.joining(", "));
        return String.format("uuid=%s %s %s %s", uuid, request.method(), request.path(), attributes);
    }

    /**
     * @return the uuid and the JSON body without the excluded attributes and without a password
     */
    public String prepareDebug(String uuid, Http.Request request, String[] attributesToExclude) {
        JsonNode body = request.body().asJson();
        if (body instanceof ObjectNode) {
            body = ((ObjectNode) body).deepCopy().without(Arrays.asList(attributesToExclude)).without("password");
        }
        return String.format("uuid=%s body=%s", uuid, body);
    }
}
