/*
 * Runs one backend query per message on behalf of the session user, with the EjbActor base
 * replying with the list or a Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.GetAgreementsApprovalsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the agreements waiting for approval.
 */
public class GetAgreementsApprovalsActor extends EjbActor<GetAgreementsApprovalsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAgreementsApprovalsActor(@Assisted String uuid) {
        super(uuid, GetAgreementsApprovalsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetAgreementsApprovalsMessage message) throws Exception {
        // Nothing in the message is read; only its class routes it here through the base's match.
        return backend.getAgreementsApprovals();
    }
}
