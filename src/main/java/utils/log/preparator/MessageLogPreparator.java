package utils.log.preparator;

import actors.messages.ejb.TraceableMessage;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Formats the log lines of a message sent to an actor.
 */
public class MessageLogPreparator {

    public String prepareInfo(String uuid, TraceableMessage message, String sender, String actorPath) {
        return String.format("uuid=%s sends %s from %s to %s", uuid, message.getClass().getSimpleName(), sender, actorPath);
    }

    /**
     * @return the message's fields, without its password
     */
    public String prepareDebug(String uuid, TraceableMessage message) {
        return String.format("uuid=%s message=%s", uuid, ReflectionToStringBuilder.toStringExclude(message, "password"));
    }
}
