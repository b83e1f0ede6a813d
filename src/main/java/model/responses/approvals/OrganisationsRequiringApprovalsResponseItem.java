/*
 * Holds an organisation's id, name and country as read-only fields; Serializable, so instances can
 * go through Java serialization.
 */
package model.responses.approvals;

import java.io.Serializable;

/**
 * An organisation waiting for approval.
 */
public class OrganisationsRequiringApprovalsResponseItem implements Serializable {

    private Long id;
    private String name;
    private String country;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }
}
