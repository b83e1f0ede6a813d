package model.responses.approvals;

import java.math.BigDecimal;

/**
 * A statement waiting for approval: its agreement's fields, with the statement's status id and amount.
 */
public class StatementsApprovalsResponseItem extends AgreementApprovalResponseItem {

    private Long statusId;
    private BigDecimal amount;

    public Long getStatusId() {
        return statusId;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
