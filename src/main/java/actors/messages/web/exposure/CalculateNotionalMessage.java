/*
 * A calculation request whose amount slot holds a collateral value. This subclass only fixes which
 * direction of conversion is meant.
 */
package actors.messages.web.exposure;

import java.math.BigDecimal;

/**
 * Computes the notional of collateral from its value.
 */
public class CalculateNotionalMessage extends CalculationMessage {

    public CalculateNotionalMessage(Long agreementId, BigDecimal value, Long assetId, String instrumentId,
            Long movement, Long agreementAssetId, String market, BigDecimal valuationPerc, BigDecimal vmParAmount,
            BigDecimal imParAmount, BigDecimal vmColValue, BigDecimal imColValue, Long modelId, String subEvent) {
        // The value argument becomes the parent's amount, so getAmount returns it. The other
        // arguments pass through unchanged.
        super(agreementId, value, assetId, instrumentId, movement, agreementAssetId, market, valuationPerc, vmParAmount,
                imParAmount, vmColValue, imColValue, modelId, subEvent);
    }
}
