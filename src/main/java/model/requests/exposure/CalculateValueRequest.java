package model.requests.exposure;

import java.math.BigDecimal;

/**
 * Asks the value of collateral for its notional.
 */
public class CalculateValueRequest extends CalculationRequest {

    private BigDecimal notional;

    public BigDecimal getNotional() {
        return notional;
    }
}
