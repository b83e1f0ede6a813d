/*
 * Holds a workflow's id, name and status as read-only fields; status is free text, not an enum.
 */
package model.responses.approvals;

import java.io.Serializable;

/**
 * A workflow waiting for approval.
 */
public class WorkflowApprovalResponseItem implements Serializable {

    private Long id;
    private String name;
    private String status;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
