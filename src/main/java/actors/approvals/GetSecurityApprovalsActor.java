/*
 * Queries the backend for pending securities as the session's user, with the EjbActor base
 * replying with the answer or a Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.GetSecurityApprovalsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the securities waiting for approval.
 */
public class GetSecurityApprovalsActor extends EjbActor<GetSecurityApprovalsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetSecurityApprovalsActor(@Assisted String uuid) {
        super(uuid, GetSecurityApprovalsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetSecurityApprovalsMessage message) throws Exception {
        // Only the message's class matters here; none of its content is read.
        return backend.getSecurityApprovals();
    }
}
