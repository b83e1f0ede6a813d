/*
 * Holds a security's id, isin, name and currency as read-only fields, each null unless filled
 * directly; Serializable like the other approval items.
 */
package model.responses.approvals;

import java.io.Serializable;

/**
 * A security waiting for approval.
 */
public class SecurityApprovalsResponseItem implements Serializable {

    private Long id;
    private String isin;
    private String name;
    private String currency;

    public Long getId() {
        return id;
    }

    public String getIsin() {
        return isin;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }
}
