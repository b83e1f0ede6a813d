/*
 * Takes the workflow ids from an ApproveWorkflowsMessage and calls approveWorkflows on the backend
 * found with the session user's credentials; the EjbActor base returns the backend's answer to the
 * sender, or wraps any exception from lookup or call in a Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.ApproveWorkflowsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Approves workflows, answering for each id whether it was approved.
 */
public class ApproveWorkflowsActor extends EjbActor<ApproveWorkflowsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public ApproveWorkflowsActor(@Assisted @Nullable String uuid) {
        super(uuid, ApproveWorkflowsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, ApproveWorkflowsMessage message) throws Exception {
        return backend.approveWorkflows(message.getWorkflowIds());
    }
}
