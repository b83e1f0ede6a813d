/*
 * Holds the query text of an instrument search and its context: settlement level, model,
 * agreement, movement, event source and workflow, all read-only.
 */
package model.requests.exposure;

import java.io.Serializable;

/**
 * Searches at most maxSize instrument ids that start with the query.
 */
public class SearchInstrumentRequest implements Serializable {

    private Long settlementLevel;
    private Long modelId;
    private Long agreementId;
    private Long movement;
    private Long eventSource;
    private String query;
    private Long workflowId;
    /**
     * Integer rather than int, so an absent limit stays null instead of defaulting to zero.
     */
    private Integer maxSize;

    public Long getSettlementLevel() {
        return settlementLevel;
    }

    public Long getModelId() {
        return modelId;
    }

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getMovement() {
        return movement;
    }

    public Long getEventSource() {
        return eventSource;
    }

    public String getQuery() {
        return query;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public Integer getMaxSize() {
        return maxSize;
    }
}
