/*
 * Answers the business lines request by calling one backend facade method and returning its result
 * as is.
 */
package actors.metadata;

import actors.EjbActor;
import actors.messages.ejb.metadata.GetAllBusinessLinesMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Answers the business lines.
 */
public class GetAllBusinessLinesActor extends EjbActor<GetAllBusinessLinesMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAllBusinessLinesActor(@Assisted @Nullable String uuid) {
        // Passes the uuid, which is marked nullable, and the handled message class to the base
        // actor.
        super(uuid, GetAllBusinessLinesMessage.class);
    }

    /**
     * The message is not read. Any exception from the backend is thrown on to the caller.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, GetAllBusinessLinesMessage message) throws Exception {
        return backend.getAllBusinessLines();
    }
}
