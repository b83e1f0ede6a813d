package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

import model.requests.exposure.BulkBookingListRequest;

/**
 * Asks the parameters of a bulk booking per agreement and workflow.
 */
public class BulkBookingDetailsMessage implements TraceableMessage {

    private final List<BulkBookingListRequest> requestList;

    public BulkBookingDetailsMessage(List<BulkBookingListRequest> requestList) {
        this.requestList = requestList;
    }

    public List<BulkBookingListRequest> getRequestList() {
        return requestList;
    }
}
