/*
 * Carries a batch of statement approval requests, each giving a statement and its status. The
 * caller's list is stored without copying and is returned as is by the getter.
 */
package actors.messages.ejb.approvals;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

import model.requests.ApproveStatementRequest;

/**
 * Approves the statements, each in its given status.
 */
public class ApproveStatementsMessage implements TraceableMessage {

    private final List<ApproveStatementRequest> statements;

    public ApproveStatementsMessage(List<ApproveStatementRequest> statements) {
        this.statements = statements;
    }

    public List<ApproveStatementRequest> getStatements() {
        return statements;
    }
}
