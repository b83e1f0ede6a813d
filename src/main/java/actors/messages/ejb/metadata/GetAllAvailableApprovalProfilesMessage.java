package actors.messages.ejb.metadata;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the approval profiles that a user can be given.
 */
public class GetAllAvailableApprovalProfilesMessage implements TraceableMessage {
}
