package backend;

import java.math.BigDecimal;
import java.util.List;

import model.exposure.BulkBookingParameters;
import model.exposure.enums.ExposureManagerEventType;
import model.requests.exposure.BulkBookingListRequest;
import model.requests.exposure.GetInstrumentDetailsRequest;
import model.requests.exposure.SearchInstrumentRequest;
import model.requests.exposure.SendLetterCompositeId;
import model.requests.exposure.SingleInstrumentBooking;
import model.requests.exposure.UpdateCtpyAmount;
import model.responses.GetUserResponse;
import model.responses.exposure.ExposureItem;
import model.responses.exposure.FilterCounts;
import model.responses.exposure.GetInstrumentDetailsResponse;
import model.responses.exposure.SearchInstrumentResponse;
import model.responses.exposure.SendLetterCompositeResultItem;
import model.responses.exposure.SingleInstrumentBookingResponse;

/**
 * Stand-in for the EJB backend: its remote business interface, with the methods that the facade calls.
 */
public interface CollateralFacadeRemote {

    GetUserResponse getUser(String userName) throws UserManagementException;

    // users and metadata

    // approvals and feeds

    // exposure
    FilterCounts getFiltersCounts();

    List<ExposureItem> getExposureList(ExposureManagerEventType eventType);

    List<SendLetterCompositeResultItem> sendLetter(List<SendLetterCompositeId> ids);

    List<ExposureItem> saveCounterpartyAmount(List<UpdateCtpyAmount> amounts);

    SearchInstrumentResponse searchInstrument(SearchInstrumentRequest request);

    GetInstrumentDetailsResponse getInstrumentDetails(GetInstrumentDetailsRequest request);

    SingleInstrumentBookingResponse book(SingleInstrumentBooking booking);

    BigDecimal calculateNotional(String instrumentId, String market, BigDecimal value, BigDecimal valuationPerc);

    BigDecimal calculateValue(String instrumentId, String market, BigDecimal notional, BigDecimal valuationPerc);

    List<BulkBookingParameters> getBulkBookingDetails(List<BulkBookingListRequest> pairs);
}
