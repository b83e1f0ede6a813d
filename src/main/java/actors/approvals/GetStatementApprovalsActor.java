/*
 * Queries pending statements as the session's user through the EjbActor base, which replies with
 * the answer or a Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.GetStatementApprovalsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the statements waiting for approval.
 */
public class GetStatementApprovalsActor extends EjbActor<GetStatementApprovalsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetStatementApprovalsActor(@Assisted String uuid) {
        super(uuid, GetStatementApprovalsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetStatementApprovalsMessage message) throws Exception {
        // The message is only a trigger; none of its content is passed on.
        return backend.getStatementApprovals();
    }
}
