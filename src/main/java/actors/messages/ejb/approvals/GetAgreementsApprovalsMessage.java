package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the agreements waiting for approval.
 */
public class GetAgreementsApprovalsMessage implements TraceableMessage {
}
