/*
 * Passes the query of each SearchInstrumentMessage to the backend's searchInstrument, as the
 * session's user; the EjbActor base replies with the matches or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.SearchInstrumentMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Answers the instrument ids that start with a query.
 */
public class SearchInstrumentActor extends EjbActor<SearchInstrumentMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public SearchInstrumentActor(@Assisted String uuid) {
        super(uuid, SearchInstrumentMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, SearchInstrumentMessage message) throws Exception {
        // The query goes on unchanged; any trimming or length check is left to the caller or
        // backend.
        return backend.searchInstrument(message.getRequest());
    }
}
