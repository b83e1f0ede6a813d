package model.responses.approvals;

import java.io.Serializable;

/**
 * An agreement waiting for approval, with its counterparty's name.
 */
public class AgreementApprovalResponseItem implements Serializable {

    private Long id;
    private String name;
    private String agreementStatus;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAgreementStatus() {
        return agreementStatus;
    }
}
