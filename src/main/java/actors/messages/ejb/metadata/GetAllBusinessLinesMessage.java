package actors.messages.ejb.metadata;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the business lines.
 */
public class GetAllBusinessLinesMessage implements TraceableMessage {
}
