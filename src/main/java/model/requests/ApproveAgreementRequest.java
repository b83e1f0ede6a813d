package model.requests;

import java.io.Serializable;

/**
 * An agreement to approve, with the status in which it waits for approval.
 */
public class ApproveAgreementRequest implements Serializable {

    private Long id;
    private String agreementStatus;

    public Long getId() {
        return id;
    }

    public String getAgreementStatus() {
        return agreementStatus;
    }
}
