package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the securities waiting for approval.
 */
public class GetSecurityApprovalsMessage implements TraceableMessage {
}
