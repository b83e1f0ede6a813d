package model.requests.exposure;

import java.math.BigDecimal;

/**
 * Asks the notional of collateral for its value.
 */
public class CalculateNotionalRequest extends CalculationRequest {

    private BigDecimal value;

    public BigDecimal getValue() {
        return value;
    }
}
