package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import model.common.UserData;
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
 * Stand-in for the EJB backend: an in-memory implementation of its remote interface, whose state comes from
 * seed.json beside it.
 */
public class CollateralFacadeBean implements CollateralFacadeRemote {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    static final CollateralFacadeBean INSTANCE = new CollateralFacadeBean();

    private final JsonNode seed;
    private final Map<String, UserData> users = new LinkedHashMap<>();

    private CollateralFacadeBean() {
        try (InputStream in = CollateralFacadeBean.class.getResourceAsStream("seed.json")) {
            seed = MAPPER.readTree(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        for (UserData user : read("users", UserData.class))
            users.put(user.getUserName(), user);
    }

    private <T> List<T> read(String section, Class<T> type) {
        return MAPPER.convertValue(seed.get(section), MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }

    synchronized UserData findUser(String userName) {
        return users.get(userName);
    }

    @Override
    public synchronized GetUserResponse getUser(String userName) throws UserManagementException {
        UserData user = users.get(userName);
        if (user == null)
            throw new UserManagementException("Unknown user " + userName);
        return copy(user, GetUserResponse.class);
    }

    // users and metadata

    // approvals and feeds

    // exposure
    private List<ExposureItem> exposures;
    private final Map<Long, SingleInstrumentBooking> bookings = new LinkedHashMap<>();

    private Stream<ExposureItem> exposures(ExposureManagerEventType type) {
        if (exposures == null)
            exposures = read("exposures", ExposureItem.class);
        return exposures.stream().filter(item -> type == ExposureManagerEventType.ALL || item.getEventType() == type);
    }

    private Optional<ExposureItem> exposure(Long agreementId, Long workflowId) {
        return exposures(ExposureManagerEventType.ALL)
                .filter(item -> item.getAgreementId().equals(agreementId) && item.getWorkflowId().equals(workflowId))
                .findFirst();
    }

    private ExposureItem requireExposure(Long agreementId, Long workflowId) {
        return exposure(agreementId, workflowId).orElseThrow(() -> new IllegalArgumentException(
                "Unknown agreement " + agreementId + " with workflow " + workflowId));
    }

    private static <T> List<T> copyAll(Stream<?> values, Class<T> type) {
        return values.map(value -> copy(value, type)).collect(Collectors.toList());
    }

    @Override
    public synchronized FilterCounts getFiltersCounts() {
        Map<ExposureManagerEventType, Long> counts = new EnumMap<>(ExposureManagerEventType.class);
        for (ExposureManagerEventType type : ExposureManagerEventType.values())
            counts.put(type, exposures(type).count());
        return new FilterCounts(counts);
    }

    @Override
    public synchronized List<ExposureItem> getExposureList(ExposureManagerEventType eventType) {
        return copyAll(exposures(eventType), ExposureItem.class);
    }

    @Override
    public synchronized List<SendLetterCompositeResultItem> sendLetter(List<SendLetterCompositeId> ids) {
        List<SendLetterCompositeResultItem> results = ids == null ? List.of() : ids.stream()
                .filter(id -> id != null && id.getAgreementId() != null && id.getWorkflowId() != null
                        && id.getLetterAction() != null)
                .map(id -> {
                    SendLetterCompositeResultItem result = copy(id, SendLetterCompositeResultItem.class);
                    result.setSuccess(exposure(id.getAgreementId(), id.getWorkflowId()).isPresent());
                    result.setMessage(result.getSuccess() ? "Letter sent" : "Unknown agreement and workflow");
                    return result;
                })
                .collect(Collectors.toList());
        if (results.isEmpty())
            throw new IllegalArgumentException("No valid SendLetterCompositeId items found");
        return results;
    }

    @Override
    public synchronized List<ExposureItem> saveCounterpartyAmount(List<UpdateCtpyAmount> amounts) {
        if (amounts == null || amounts.isEmpty())
            throw new IllegalArgumentException("No counterparty amounts");
        List<ExposureItem> items = amounts.stream().map(amount -> exposures(ExposureManagerEventType.ALL)
                .filter(item -> item.getId().equals(amount.getId())).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown margin entity " + amount.getId())))
                .collect(Collectors.toList());
        for (int i = 0; i < items.size(); i++)
            items.get(i).setMarginDelvCtpy(amounts.get(i).getMarginDelvCtpy());
        return copyAll(items.stream(), ExposureItem.class);
    }

    @Override
    public synchronized SearchInstrumentResponse searchInstrument(SearchInstrumentRequest request) {
        String query = request.getQuery();
        if (query == null || query.length() < 2)
            throw new IllegalArgumentException("The query needs 2 or more characters: " + query);
        return new SearchInstrumentResponse(read("instruments", GetInstrumentDetailsResponse.class).stream()
                .map(GetInstrumentDetailsResponse::getInstrumentId).filter(id -> id.startsWith(query)).distinct()
                .limit(request.getMaxSize() == null ? Long.MAX_VALUE : request.getMaxSize())
                .collect(Collectors.toList()));
    }

    @Override
    public synchronized GetInstrumentDetailsResponse getInstrumentDetails(GetInstrumentDetailsRequest request) {
        return instrument(request.getInstrumentId(), request.getMarket());
    }

    private GetInstrumentDetailsResponse instrument(String instrumentId, String market) {
        return read("instruments", GetInstrumentDetailsResponse.class).stream()
                .filter(it -> it.getInstrumentId().equals(instrumentId) && it.getMarket().equals(market))
                .findFirst().orElseThrow(() -> new IllegalArgumentException(
                        "Unknown instrument " + instrumentId + " on " + market));
    }

    @Override
    public synchronized SingleInstrumentBookingResponse book(SingleInstrumentBooking booking) {
        if (booking == null)
            throw new IllegalArgumentException("No booking");
        requireExposure(booking.getAgreementId(), booking.getWorkflowId());
        instrument(booking.getInstrumentId(), booking.getMarket());
        Long id = bookings.size() + 1L;
        bookings.put(id, copy(booking, SingleInstrumentBooking.class));
        return new SingleInstrumentBookingResponse(id);
    }

    @Override
    public synchronized BigDecimal calculateNotional(String instrumentId, String market, BigDecimal value,
            BigDecimal valuationPerc) {
        return value.divide(valuedPrice(instrumentId, market, value, valuationPerc), 8, RoundingMode.HALF_UP);
    }

    @Override
    public synchronized BigDecimal calculateValue(String instrumentId, String market, BigDecimal notional,
            BigDecimal valuationPerc) {
        return notional.multiply(valuedPrice(instrumentId, market, notional, valuationPerc))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal valuedPrice(String instrumentId, String market, BigDecimal amount, BigDecimal valuationPerc) {
        if (amount == null || valuationPerc == null || valuationPerc.signum() == 0)
            throw new IllegalArgumentException("An amount and a valuationPerc other than zero are needed");
        return instrument(instrumentId, market).getPrice().multiply(valuationPerc).movePointLeft(2);
    }

    @Override
    public synchronized List<BulkBookingParameters> getBulkBookingDetails(List<BulkBookingListRequest> pairs) {
        return copyAll(pairs.stream().map(pair -> requireExposure(pair.getAgreementId(), pair.getWorkflowId())),
                BulkBookingParameters.class);
    }

    /**
     * @return a copy of the value as the type, so that no caller shares the stand-in's state
     */
    private static <T> T copy(Object value, Class<T> type) {
        return MAPPER.convertValue(MAPPER.valueToTree(value), type);
    }
}
