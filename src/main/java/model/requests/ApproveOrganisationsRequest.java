package model.requests;

import java.util.List;

/**
 * The organisations to approve, by their header ids.
 */
public class ApproveOrganisationsRequest {

    private final List<Long> orgHeaderIds;

    public ApproveOrganisationsRequest(List<Long> orgHeaderIds) {
        this.orgHeaderIds = orgHeaderIds;
    }

    public List<Long> getOrgHeaderIds() {
        return orgHeaderIds;
    }
}
