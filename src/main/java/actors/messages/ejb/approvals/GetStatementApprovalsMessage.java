package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the statements waiting for approval.
 */
public class GetStatementApprovalsMessage implements TraceableMessage {
}
