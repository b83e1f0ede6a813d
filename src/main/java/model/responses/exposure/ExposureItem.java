/*
 * Holds one margin entity: its id, its agreement and workflow pair, its event type, counterparty,
 * currency and amount, and the counterparty's delivered margin. Only marginDelvCtpy has a setter,
 * so it is the one field that can be changed through a method; BulkBookingParameters extends this
 * type.
 */
package model.responses.exposure;

import java.io.Serializable;
import java.math.BigDecimal;

import model.exposure.enums.ExposureManagerEventType;

/**
 * A margin entity of the exposure manager.
 */
public class ExposureItem implements Serializable {

    private Long id;
    private Long agreementId;
    private Long workflowId;
    /**
     * Typed as the enum, so it can hold only one of its constants or null.
     */
    private ExposureManagerEventType eventType;
    private String counterparty;
    private String currency;
    private BigDecimal amount;
    private BigDecimal marginDelvCtpy;

    public Long getId() {
        return id;
    }

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public ExposureManagerEventType getEventType() {
        return eventType;
    }

    public String getCounterparty() {
        return counterparty;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getMarginDelvCtpy() {
        return marginDelvCtpy;
    }

    public void setMarginDelvCtpy(BigDecimal marginDelvCtpy) {
        this.marginDelvCtpy = marginDelvCtpy;
    }
}
