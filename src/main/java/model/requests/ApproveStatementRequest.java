package model.requests;

/**
 * A statement to approve, with the status in which it waits for approval.
 */
public class ApproveStatementRequest extends ApproveAgreementRequest {

    private Long statusId;

    public Long getStatusId() {
        return statusId;
    }
}
