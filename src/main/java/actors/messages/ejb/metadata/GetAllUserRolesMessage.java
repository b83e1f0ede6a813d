package actors.messages.ejb.metadata;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the roles of users.
 */
public class GetAllUserRolesMessage implements TraceableMessage {
}
