/*
 * Sends the statement requests of each ApproveStatementsMessage to the backend's
 * approveStatements; lookup, reply and error handling all come from the EjbActor base.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.ApproveStatementsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Approves statements in their given status, answering for each id whether it was approved.
 */
public class ApproveStatementsActor extends EjbActor<ApproveStatementsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public ApproveStatementsActor(@Assisted @Nullable String uuid) {
        super(uuid, ApproveStatementsMessage.class);
    }

    /**
     * With no cached session the base throws before this runs, so the sender gets a Status.Failure
     * holding a NoPermissionException.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, ApproveStatementsMessage message) throws Exception {
        return backend.approveStatements(message.getStatements());
    }
}
