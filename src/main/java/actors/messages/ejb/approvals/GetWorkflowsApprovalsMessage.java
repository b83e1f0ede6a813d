package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the workflows waiting for approval.
 */
public class GetWorkflowsApprovalsMessage implements TraceableMessage {
}
