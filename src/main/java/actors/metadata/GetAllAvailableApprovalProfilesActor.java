/*
 * Answers the approval profiles request by calling one backend facade method and returning its
 * result unchanged.
 */
package actors.metadata;

import actors.EjbActor;
import actors.messages.ejb.metadata.GetAllAvailableApprovalProfilesMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Answers the approval profiles that a user can be given.
 */
public class GetAllAvailableApprovalProfilesActor extends EjbActor<GetAllAvailableApprovalProfilesMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAllAvailableApprovalProfilesActor(@Assisted @Nullable String uuid) {
        // Hands the uuid and the handled message class to the base actor. The uuid is marked
        // nullable, so the factory may pass null.
        super(uuid, GetAllAvailableApprovalProfilesMessage.class);
    }

    /**
     * The message carries no fields, so its content is not read. Any exception from the backend
     * leaves this method unhandled.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, GetAllAvailableApprovalProfilesMessage message) throws Exception {
        return backend.getAllAvailableApprovalProfiles();
    }
}
