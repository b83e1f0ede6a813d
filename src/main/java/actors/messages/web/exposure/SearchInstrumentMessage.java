/*
 * Wraps one instrument search request as a traceable actor message. The request object is stored
 * unchanged for the getter to return.
 */
package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import model.requests.exposure.SearchInstrumentRequest;

/**
 * Searches the instrument ids that start with a query.
 */
public class SearchInstrumentMessage implements TraceableMessage {

    private final SearchInstrumentRequest request;

    public SearchInstrumentMessage(SearchInstrumentRequest request) {
        this.request = request;
    }

    public SearchInstrumentRequest getRequest() {
        return request;
    }
}
