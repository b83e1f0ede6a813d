/*
 * Holds an instrument id and market with its description, currency and price; read-only and
 * Serializable.
 */
package model.responses.exposure;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The details of an instrument on a market.
 */
public class GetInstrumentDetailsResponse implements Serializable {

    private String instrumentId;
    private String market;
    private String description;
    private String currency;
    /**
     * Price is BigDecimal, keeping its decimal digits exact, and stays null when not supplied.
     */
    private BigDecimal price;

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getMarket() {
        return market;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
