/*
 * Wraps a single instrument details request so it can travel as a traceable actor message. The
 * request object is stored and returned unchanged.
 */
package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import model.requests.exposure.GetInstrumentDetailsRequest;

/**
 * Asks the details of an instrument on a market.
 */
public class GetInstrumentDetailsMessage implements TraceableMessage {

    private final GetInstrumentDetailsRequest request;

    public GetInstrumentDetailsMessage(GetInstrumentDetailsRequest request) {
        this.request = request;
    }

    public GetInstrumentDetailsRequest getRequest() {
        return request;
    }
}
