/*
 * Hands the security ids of an ApproveSecuritiesMessage to approveSecurities on the backend that
 * the EjbActor base looked up for this actor's session uuid; the base answers the sender with the
 * result, or with a Status.Failure if the lookup or call throws.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.ApproveSecuritiesMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Approves securities, answering for each id whether it was approved.
 */
public class ApproveSecuritiesActor extends EjbActor<ApproveSecuritiesMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public ApproveSecuritiesActor(@Assisted @Nullable String uuid) {
        super(uuid, ApproveSecuritiesMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, ApproveSecuritiesMessage message) throws Exception {
        return backend.approveSecurities(message.getSecurityIds());
    }
}
