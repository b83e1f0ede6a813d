/*
 * Passes the header ids of each ApproveOrganisationsMessage to the backend's approveOrganisations,
 * while the EjbActor base does the session lookup and sends the sender either the answer or a
 * Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.ApproveOrganisationsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Approves organisations, answering for each id whether it was approved.
 */
public class ApproveOrganisationsActor extends EjbActor<ApproveOrganisationsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public ApproveOrganisationsActor(@Assisted @Nullable String uuid) {
        super(uuid, ApproveOrganisationsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, ApproveOrganisationsMessage message) throws Exception {
        // The list is not checked here, so an empty or null list reaches the backend as given.
        return backend.approveOrganisations(message.getOrgHeaderIds());
    }
}
