/*
 * Forwards each ApproveAgreementsMessage to the backend's approveAgreements; the EjbActor base
 * supplies the backend for the session uuid and replies to the sender with the result or a
 * Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.ApproveAgreementsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Approves agreements in their given status, answering for each id whether it was approved.
 */
public class ApproveAgreementsActor extends EjbActor<ApproveAgreementsMessage> {

    /**
     * Implemented by assisted injection; the uuid given to create decides whose cached credentials
     * the backend lookup uses.
     */
    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public ApproveAgreementsActor(@Assisted @Nullable String uuid) {
        super(uuid, ApproveAgreementsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, ApproveAgreementsMessage message) throws Exception {
        return backend.approveAgreements(message.getAgreements());
    }
}
