/*
 * Holds one booking: the agreement and workflow that pick the margin entity, the instrument and
 * its market, and the notional and value booked, both BigDecimal for exact decimal digits. It is
 * read-only and Serializable.
 */
package model.requests.exposure;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A booking of one instrument for a margin entity.
 */
public class SingleInstrumentBooking implements Serializable {

    private Long agreementId;
    private Long workflowId;
    private String instrumentId;
    private String market;
    private BigDecimal notional;
    private BigDecimal value;

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getMarket() {
        return market;
    }

    public BigDecimal getNotional() {
        return notional;
    }

    public BigDecimal getValue() {
        return value;
    }
}
