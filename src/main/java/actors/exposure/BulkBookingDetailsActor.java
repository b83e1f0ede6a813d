/*
 * Passes the request list of each BulkBookingDetailsMessage to the backend's
 * getBulkBookingDetails, as the session's user; the EjbActor base replies with the answer or a
 * Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.BulkBookingDetailsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the parameters of a bulk booking per agreement and workflow.
 */
public class BulkBookingDetailsActor extends EjbActor<BulkBookingDetailsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public BulkBookingDetailsActor(@Assisted String uuid) {
        super(uuid, BulkBookingDetailsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, BulkBookingDetailsMessage message) throws Exception {
        // The list goes on unchanged, so its entries decide which agreement and workflow pairs the
        // backend covers.
        return backend.getBulkBookingDetails(message.getRequestList());
    }
}
