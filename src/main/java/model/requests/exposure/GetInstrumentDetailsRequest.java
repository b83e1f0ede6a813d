/*
 * Holds the lookup keys of an instrument, its id and market, together with the agreement,
 * movement, workflow, book type and par amounts of the booking it is asked for. Every field is
 * read-only, with no setters, and the class is Serializable, so instances can go through Java
 * serialization.
 */
package model.requests.exposure;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Asks the details of an instrument on a market, for a booking.
 */
public class GetInstrumentDetailsRequest implements Serializable {

    private String instrumentId;
    private String market;
    private Long agreementId;
    private Long movementId;
    private Long workflowId;
    private String bookType;
    private BigDecimal vmParAmount;
    private BigDecimal imParAmount;

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getMarket() {
        return market;
    }

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getMovementId() {
        return movementId;
    }

    public Long getWorkflowId() {
        return workflowId;
    }

    public String getBookType() {
        return bookType;
    }

    public BigDecimal getVmParAmount() {
        return vmParAmount;
    }

    public BigDecimal getImParAmount() {
        return imParAmount;
    }
}
