package utils.log.preparator;

import actors.messages.ejb.TraceableMessage;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Formats the log lines of a message sent to an actor.
 */
public class MessageLogPreparator {

    /**
     * @return the uuid, the message's type, the actor's path and the details, where there are any
     */
    public String prepareInfo(String uuid, TraceableMessage message, String details, String actorPath) {
        return String.format("uuid=%s sends %s to %s%s", uuid, message.getClass().getSimpleName(), actorPath,
                details == null ? "" : " " + details);
    }

    /**
     * @return the message's fields, without its password
     */
    public String prepareDebug(String uuid, TraceableMessage message) {
        return String.format("uuid=%s message=%s", uuid, ReflectionToStringBuilder.toStringExclude(message, "password"));
    }
}
