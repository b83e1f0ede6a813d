package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

/**
 * Counts the margin entities per event type.
 */
public class FiltersCountsMessage implements TraceableMessage {
}
