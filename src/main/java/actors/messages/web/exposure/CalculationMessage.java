/*
 * Shared base for the two conversion requests. It holds the agreement, asset, instrument,
 * movement, market, valuation percentage, the vm and im par amounts and collateral values, the
 * model and the sub-event. Its single amount field means either the value or the notional,
 * depending on which subclass was built, so readers must check the concrete type before
 * interpreting it.
 */
package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import java.math.BigDecimal;

/**
 * A calculation of collateral for an instrument: the amount is the value or the notional to convert.
 */
public abstract class CalculationMessage implements TraceableMessage {

    /**
     * Only amount, instrument id, market and valuation percentage have getters. The other fields
     * are set by the constructor but cannot be read through this class's public methods.
     */
    private final Long agreementId;
    private final BigDecimal amount;
    private final Long assetId;
    private final String instrumentId;
    private final Long movement;
    private final Long agreementAssetId;
    private final String market;
    private final BigDecimal valuationPerc;
    private final BigDecimal vmParAmount;
    private final BigDecimal imParAmount;
    private final BigDecimal vmColValue;
    private final BigDecimal imColValue;
    private final Long modelId;
    private final String subEvent;

    /**
     * Being protected, the constructor can only be called by subclasses and by classes in this
     * package. Every argument is stored unchanged, nulls included.
     */
    protected CalculationMessage(Long agreementId, BigDecimal amount, Long assetId, String instrumentId,
            Long movement, Long agreementAssetId, String market, BigDecimal valuationPerc, BigDecimal vmParAmount,
            BigDecimal imParAmount, BigDecimal vmColValue, BigDecimal imColValue, Long modelId, String subEvent) {
        this.agreementId = agreementId;
        this.amount = amount;
        this.assetId = assetId;
        this.instrumentId = instrumentId;
        this.movement = movement;
        this.agreementAssetId = agreementAssetId;
        this.market = market;
        this.valuationPerc = valuationPerc;
        this.vmParAmount = vmParAmount;
        this.imParAmount = imParAmount;
        this.vmColValue = vmColValue;
        this.imColValue = imColValue;
        this.modelId = modelId;
        this.subEvent = subEvent;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getMarket() {
        return market;
    }

    public BigDecimal getValuationPerc() {
        return valuationPerc;
    }
}
