/*
 * Serializable carrier of organisation header ids for ApproveOrganisationsActor, which passes them
 * to approveOrganisations.
 */
package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

/**
 * Approves the organisations of the header ids.
 */
public class ApproveOrganisationsMessage implements TraceableMessage {

    private final List<Long> orgHeaderIds;

    public ApproveOrganisationsMessage(List<Long> orgHeaderIds) {
        // Stores the given list itself, without a copy.
        this.orgHeaderIds = orgHeaderIds;
    }

    public List<Long> getOrgHeaderIds() {
        return orgHeaderIds;
    }
}
