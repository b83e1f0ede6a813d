/*
 * Asks the backend, logged in as the user of this actor's session uuid, for pending organisations,
 * and lets the EjbActor base send back the answer or a Status.Failure.
 */
package actors.approvals;

import actors.EjbActor;
import actors.messages.ejb.approvals.GetOrganisationsRequiringApprovalsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the organisations waiting for approval.
 */
public class GetOrganisationsRequiringApprovalsActor extends EjbActor<GetOrganisationsRequiringApprovalsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetOrganisationsRequiringApprovalsActor(@Assisted String uuid) {
        super(uuid, GetOrganisationsRequiringApprovalsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetOrganisationsRequiringApprovalsMessage message) throws Exception {
        // The message carries no data this call reads; any instance of its class triggers the same
        // query.
        return backend.getOrganisationsRequiringApprovals();
    }
}
