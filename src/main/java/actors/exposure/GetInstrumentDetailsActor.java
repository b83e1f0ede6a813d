/*
 * Passes the request of each GetInstrumentDetailsMessage to the backend's getInstrumentDetails, as
 * the session's user; the EjbActor base replies with the details or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.GetInstrumentDetailsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the details of an instrument on a market.
 */
public class GetInstrumentDetailsActor extends EjbActor<GetInstrumentDetailsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetInstrumentDetailsActor(@Assisted String uuid) {
        super(uuid, GetInstrumentDetailsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, GetInstrumentDetailsMessage message) throws Exception {
        // The request object goes on as it is, with no check here.
        return backend.getInstrumentDetails(message.getRequest());
    }
}
