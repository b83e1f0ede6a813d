/*
 * Holds the inputs that the notional and the value calculations both need. Being abstract, it
 * exists only as a subclass, such as the notional and value requests, each of which adds the
 * single amount to convert. No field has a setter or constructor argument, so each stays null
 * unless something writes the fields directly.
 */
package model.requests.exposure;

import java.math.BigDecimal;

/**
 * The fields that the notional and the value calculations share.
 */
public abstract class CalculationRequest {

    private Long agreementId;
    private Long assetId;
    private String instrumentId;
    private Long movement;
    private Long agreementAssetId;
    private String market;
    private BigDecimal valuationPerc;
    /**
     * The par amounts and collateral values are BigDecimal, so decimal amounts keep their exact
     * digits.
     */
    private BigDecimal vmParAmount;
    private BigDecimal imParAmount;
    private BigDecimal vmColValue;
    private BigDecimal imColValue;
    private Long modelId;
    private String subEvent;

    public Long getAgreementId() {
        return agreementId;
    }

    public Long getAssetId() {
        return assetId;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public Long getMovement() {
        return movement;
    }

    public Long getAgreementAssetId() {
        return agreementAssetId;
    }

    public String getMarket() {
        return market;
    }

    public BigDecimal getValuationPerc() {
        return valuationPerc;
    }

    public BigDecimal getVmParAmount() {
        return vmParAmount;
    }

    public BigDecimal getImParAmount() {
        return imParAmount;
    }

    public BigDecimal getVmColValue() {
        return vmColValue;
    }

    public BigDecimal getImColValue() {
        return imColValue;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getSubEvent() {
        return subEvent;
    }
}
