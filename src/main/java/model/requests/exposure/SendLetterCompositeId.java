package model.requests.exposure;

import java.io.Serializable;

/**
 * The letter to send for a margin entity, by agreement and workflow.
 */
public class SendLetterCompositeId implements Serializable {

    private Long agreementId;
    private Long workflowId;
    private Long letterAction;

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public Long getLetterAction() {
        return letterAction;
    }
}
