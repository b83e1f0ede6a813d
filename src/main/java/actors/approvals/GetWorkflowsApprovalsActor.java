/*
 * Queries pending workflows as the session's user through the EjbActor base, which replies with
 * the answer or a Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.GetWorkflowsApprovalsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the workflows waiting for approval.
 */
public class GetWorkflowsApprovalsActor extends EjbActor<GetWorkflowsApprovalsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetWorkflowsApprovalsActor(@Assisted String uuid) {
        super(uuid, GetWorkflowsApprovalsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetWorkflowsApprovalsMessage message) throws Exception {
        // The message is only a trigger; none of its content is passed on.
        return backend.getWorkflowsApprovals();
    }
}
