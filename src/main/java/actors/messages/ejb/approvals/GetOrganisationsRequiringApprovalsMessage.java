package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the organisations waiting for approval.
 */
public class GetOrganisationsRequiringApprovalsMessage implements TraceableMessage {
}
