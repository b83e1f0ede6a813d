/*
 * Carries the ids of workflows to approve. The list reference passed in is the same one the getter
 * returns.
 */
package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

/**
 * Approves the workflows of the ids.
 */
public class ApproveWorkflowsMessage implements TraceableMessage {

    private final List<Long> workflowIds;

    public ApproveWorkflowsMessage(List<Long> workflowIds) {
        this.workflowIds = workflowIds;
    }

    public List<Long> getWorkflowIds() {
        return workflowIds;
    }
}
