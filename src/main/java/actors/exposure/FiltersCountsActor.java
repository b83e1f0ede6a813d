/*
 * Asks the backend for the counts as the session's user and lets the EjbActor base reply with them
 * or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.FiltersCountsMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the count of margin entities per event type.
 */
public class FiltersCountsActor extends EjbActor<FiltersCountsMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public FiltersCountsActor(@Assisted String uuid) {
        super(uuid, FiltersCountsMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, FiltersCountsMessage message) throws Exception {
        // The message's content is not read; its type alone triggers the query.
        return backend.getFiltersCounts();
    }
}
