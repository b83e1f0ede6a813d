/*
 * Serializable carrier of the agreement approval requests that ApproveAgreementsActor hands to the
 * backend.
 */
package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

import model.requests.ApproveAgreementRequest;

/**
 * Approves the agreements, each in its given status.
 */
public class ApproveAgreementsMessage implements TraceableMessage {

    private final List<ApproveAgreementRequest> agreements;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getAgreements.
     */
    public ApproveAgreementsMessage(List<ApproveAgreementRequest> agreements) {
        this.agreements = agreements;
    }

    public List<ApproveAgreementRequest> getAgreements() {
        return agreements;
    }
}
