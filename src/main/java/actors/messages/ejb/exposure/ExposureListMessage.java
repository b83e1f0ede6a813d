package actors.messages.ejb.exposure;

import actors.messages.ejb.TraceableMessage;

import model.exposure.enums.ExposureManagerEventType;

/**
 * Lists the margin entities of one event type, or all of them.
 */
public class ExposureListMessage implements TraceableMessage {

    private final ExposureManagerEventType eventType;

    public ExposureListMessage(ExposureManagerEventType eventType) {
        this.eventType = eventType;
    }

    public ExposureManagerEventType getEventType() {
        return eventType;
    }
}
