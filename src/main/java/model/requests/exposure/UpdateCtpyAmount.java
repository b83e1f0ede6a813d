package model.requests.exposure;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The amount that the counterparty delivers for a margin entity.
 */
public class UpdateCtpyAmount implements Serializable {

    private Long id;
    private BigDecimal marginDelvCtpy;

    public Long getId() {
        return id;
    }

    public BigDecimal getMarginDelvCtpy() {
        return marginDelvCtpy;
    }
}
