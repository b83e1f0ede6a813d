/*
 * A calculation request whose amount slot holds a notional, the reverse of the notional
 * calculation. It adds no fields of its own.
 */
package actors.messages.web.exposure;

import java.math.BigDecimal;

/**
 * Computes the value of collateral from its notional.
 */
public class CalculateValueMessage extends CalculationMessage {

    public CalculateValueMessage(Long agreementId, BigDecimal notional, Long assetId, String instrumentId,
            Long movement, Long agreementAssetId, String market, BigDecimal valuationPerc, BigDecimal vmParAmount,
            BigDecimal imParAmount, BigDecimal vmColValue, BigDecimal imColValue, Long modelId, String subEvent) {
        // The notional argument becomes the parent's amount, so getAmount returns the notional.
        // The other arguments pass through unchanged.
        super(agreementId, notional, assetId, instrumentId, movement, agreementAssetId, market, valuationPerc,
                vmParAmount, imParAmount, vmColValue, imColValue, modelId, subEvent);
    }
}
