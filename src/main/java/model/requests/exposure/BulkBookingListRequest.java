package model.requests.exposure;

import java.io.Serializable;

/**
 * An agreement and workflow pair of a bulk booking.
 */
public class BulkBookingListRequest implements Serializable {

    private Long agreementId;
    private Long workflowId;

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getWorkflowId() {
        return workflowId;
    }
}
