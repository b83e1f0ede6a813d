/*
 * Carries the ids of securities to approve. The constructor keeps the caller's list itself, so
 * later changes to that list show through the getter.
 */
package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

/**
 * Approves the securities of the ids.
 */
public class ApproveSecuritiesMessage implements TraceableMessage {

    private final List<Long> securityIds;

    public ApproveSecuritiesMessage(List<Long> securityIds) {
        this.securityIds = securityIds;
    }

    public List<Long> getSecurityIds() {
        return securityIds;
    }
}
