// Stand-in for the EJB backend, which can't be had here: see README.md.
package backend;

import actors.messages.dto.metadata.AvailableApprovalProfilesDTO;
import actors.messages.dto.metadata.RefDataDTO;
import actors.messages.ejb.metadata.GetAllCollateralRegionsMessage.GetAllCollateralRegionsResponseMessage;
import actors.messages.ejb.user.AddUserMessage;
import actors.messages.ejb.user.GetUsersSummaryMessage.UserSummary;
import actors.messages.ejb.user.UpdateUserMessage;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import model.common.RefObject;
import model.common.UserData;
import model.exposure.BulkBookingParameters;
import model.exposure.enums.ExposureManagerEventType;
import model.requests.ApproveAgreementRequest;
import model.requests.ApproveStatementRequest;
import model.requests.exposure.BulkBookingListRequest;
import model.requests.exposure.GetInstrumentDetailsRequest;
import model.requests.exposure.SearchInstrumentRequest;
import model.requests.exposure.SendLetterCompositeId;
import model.requests.exposure.SingleInstrumentBooking;
import model.requests.exposure.UpdateCtpyAmount;
import model.responses.GetAllUserRolesResponseItem;
import model.responses.GetUserResponse;
import model.responses.approvals.AgreementApprovalResponseItem;
import model.responses.approvals.OrganisationsRequiringApprovalsResponseItem;
import model.responses.approvals.SecurityApprovalsResponseItem;
import model.responses.approvals.StatementsApprovalsResponseItem;
import model.responses.approvals.WorkflowApprovalResponseItem;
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
        exposures = read("exposures", ExposureItem.class);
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
    @Override
    public synchronized List<UserSummary> getUsersSummary() {
        return users.values().stream().map(user -> copy(user, UserSummary.class)).collect(Collectors.toList());
    }

    @Override
    public synchronized GetUserResponse addUser(AddUserMessage user) throws UserManagementException {
        if (user.getUserName() == null || user.getUserName().isEmpty() || users.containsKey(user.getUserName()))
            throw new UserManagementException("Can't add user " + user.getUserName());
        return store(user, null);
    }

    @Override
    public synchronized GetUserResponse updateUser(UpdateUserMessage user) throws UserManagementException {
        UserData old = users.get(user.getUserName());
        if (old == null)
            throw new UserManagementException("Unknown user " + user.getUserName());
        return store(user, old.getPassword());
    }

    /**
     * Stores the user's data, with its references resolved against the reference data.
     */
    private GetUserResponse store(AddUserMessage message, String oldPassword) throws UserManagementException {
        UserData user = copy(message, UserData.class);
        if (user.getPassword() == null || user.getPassword().isEmpty())
            user.setPassword(oldPassword);
        if (user.getPassword() == null)
            throw new UserManagementException("No password for user " + user.getUserName());
        user.setEnabled(Boolean.TRUE.equals(user.getEnabled()));
        if (user.getRoleList() == null)
            user.setRoleList(new ArrayList<>());
        List<RefObject> roles = read("roles", RefObject.class);
        for (String role : user.getRoleList())
            if (roles.stream().noneMatch(it -> it.getName().equals(role)))
                throw new UserManagementException("Unknown role " + role);
        user.setCollateralRegions(refs("regions", user.getCollateralRegions()));
        user.setCollateralGroups(refs("groups", user.getCollateralGroups()));
        user.setCollateralCategories(refs("categories", user.getCollateralCategories()));
        user.setBusinessLines(refs("businessLines", user.getBusinessLines()));
        user.setApprovalLimits(refs("approvalProfiles", user.getApprovalLimits()));
        users.put(user.getUserName(), user);
        return copy(user, GetUserResponse.class);
    }

    /**
     * @return the items of the section that the references name by id, as references
     * @throws UserManagementException for a reference to no item of the section
     */
    private List<RefObject> refs(String section, List<RefObject> references) throws UserManagementException {
        List<RefObject> items = read(section, RefObject.class);
        List<RefObject> found = new ArrayList<>();
        for (RefObject reference : references == null ? new ArrayList<RefObject>() : references) {
            found.add(items.stream().filter(it -> it.getId().equals(reference.getId())).findFirst().orElseThrow(
                    () -> new UserManagementException("Unknown item of " + section + ": " + reference.getId())));
        }
        return found;
    }

    @Override
    public List<GetAllUserRolesResponseItem> getAllUserRoles() {
        return read("roles", GetAllUserRolesResponseItem.class);
    }

    @Override
    public GetAllCollateralRegionsResponseMessage getAllCollateralRegions() {
        return new GetAllCollateralRegionsResponseMessage(read("regions", RefObject.class));
    }

    @Override
    public List<RefObject> getAllBusinessLines() {
        return read("businessLines", RefObject.class);
    }

    @Override
    public List<RefDataDTO> getAllCollateralGroups() {
        return read("groups", RefDataDTO.class);
    }

    @Override
    public List<RefDataDTO> getAllCollateralAgreementCategories() {
        return read("categories", RefDataDTO.class);
    }

    @Override
    public List<AvailableApprovalProfilesDTO> getAllAvailableApprovalProfiles() {
        return read("approvalProfiles", AvailableApprovalProfilesDTO.class);
    }

    // approvals and feeds
    private final Map<String, Map<Long, JsonNode>> pendingApprovals = new HashMap<>();
    private final Map<String, BigDecimal> fxRates = new HashMap<>();
    private long lastImportedId = 1000;

    @Override
    public synchronized List<OrganisationsRequiringApprovalsResponseItem> getOrganisationsRequiringApprovals() {
        return pendingItems("organisations", OrganisationsRequiringApprovalsResponseItem.class);
    }

    @Override
    public synchronized List<WorkflowApprovalResponseItem> getWorkflowsApprovals() {
        return pendingItems("workflows", WorkflowApprovalResponseItem.class);
    }

    @Override
    public synchronized List<SecurityApprovalsResponseItem> getSecurityApprovals() {
        return pendingItems("securities", SecurityApprovalsResponseItem.class);
    }

    @Override
    public synchronized List<StatementsApprovalsResponseItem> getStatementApprovals() {
        return pendingItems("statements", StatementsApprovalsResponseItem.class);
    }

    @Override
    public synchronized List<AgreementApprovalResponseItem> getAgreementsApprovals() {
        return pendingItems("agreements", AgreementApprovalResponseItem.class);
    }

    @Override
    public synchronized Map<Long, Boolean> approveOrganisations(List<Long> orgHeaderIds) {
        return approve("organisations", orgHeaderIds);
    }

    @Override
    public synchronized Map<Long, Boolean> approveWorkflows(List<Long> workflowIds) {
        return approve("workflows", workflowIds);
    }

    @Override
    public synchronized Map<Long, Boolean> approveSecurities(List<Long> securityIds) {
        return approve("securities", securityIds);
    }

    @Override
    public synchronized Map<Long, Boolean> approveStatements(List<ApproveStatementRequest> statements) {
        return approve("statements", statements);
    }

    @Override
    public synchronized Map<Long, Boolean> approveAgreements(List<ApproveAgreementRequest> agreements) {
        return approve("agreements", agreements);
    }

    @Override
    public synchronized Integer importFxRates(String filePath, String separator) throws IOException {
        List<String[]> lines = readFeed(filePath, separator, "[A-Z]{3}", "[A-Z]{3}", "\\d+(\\.\\d+)?");
        for (String[] fields : lines)
            fxRates.put(fields[0] + "/" + fields[1], new BigDecimal(fields[2]));
        return lines.size();
    }

    @Override
    public synchronized Integer importOrganisations(String filePath, String separator) throws IOException {
        return addPending("organisations", readFeed(filePath, separator, ".+", "[A-Z]{2}"), "name", "country");
    }

    @Override
    public synchronized Integer importSecurities(String filePath, String separator) throws IOException {
        return addPending("securities", readFeed(filePath, separator, "[A-Z]{2}[A-Z0-9]{9}\\d", ".+", "[A-Z]{3}"),
                "isin", "name", "currency");
    }

    /**
     * @return the items of the section that wait for approval, by id; at first those of the seed
     */
    private Map<Long, JsonNode> pending(String section) {
        return pendingApprovals.computeIfAbsent(section, key -> {
            Map<Long, JsonNode> items = new LinkedHashMap<>();
            seed.get(key).forEach(item -> items.put(item.get("id").asLong(), item));
            return items;
        });
    }

    private <T> List<T> pendingItems(String section, Class<T> type) {
        return MAPPER.convertValue(pending(section).values(),
                MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }

    /**
     * Approves each item, given by its id or by its id and fields, where the given fields match the pending item's.
     *
     * @return for each id, whether it was approved
     */
    private Map<Long, Boolean> approve(String section, List<?> requests) {
        if (requests == null)
            throw new IllegalArgumentException("No items to approve");
        Map<Long, JsonNode> items = pending(section);
        Map<Long, Boolean> approved = new LinkedHashMap<>();
        for (JsonNode request : MAPPER.<JsonNode>valueToTree(requests)) {
            Long id = request.isObject() ? request.path("id").asLong() : request.asLong();
            JsonNode item = items.get(id);
            boolean matches = item != null;
            for (Iterator<Map.Entry<String, JsonNode>> fields = request.fields(); matches && fields.hasNext(); ) {
                Map.Entry<String, JsonNode> field = fields.next();
                matches = field.getValue().asText().equals(item.path(field.getKey()).asText());
            }
            if (matches)
                items.remove(id);
            approved.merge(id, matches, Boolean::logicalOr);
        }
        return approved;
    }

    private int addPending(String section, List<String[]> lines, String... names) {
        for (String[] fields : lines) {
            ObjectNode item = MAPPER.createObjectNode().put("id", ++lastImportedId);
            for (int i = 0; i < names.length; i++)
                item.put(names[i], fields[i]);
            pending(section).put(lastImportedId, item);
        }
        return lines.size();
    }

    /**
     * @return the trimmed fields of each non-blank line of the file, split by the separator
     * @throws IllegalArgumentException naming a line whose fields don't match the patterns
     */
    private static List<String[]> readFeed(String filePath, String separator, String... patterns) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(filePath))) {
            if (line.trim().isEmpty())
                continue;
            String[] fields = line.split(Pattern.quote(separator), -1);
            boolean valid = fields.length == patterns.length;
            for (int i = 0; valid && i < fields.length; i++)
                valid = (fields[i] = fields[i].trim()).matches(patterns[i]);
            if (!valid)
                throw new IllegalArgumentException("Malformed line: " + line);
            lines.add(fields);
        }
        return lines;
    }

    // exposure
    private final List<ExposureItem> exposures;
    private final Map<Long, SingleInstrumentBooking> bookings = new LinkedHashMap<>();

    private Stream<ExposureItem> exposures(ExposureManagerEventType type) {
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
