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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import model.common.RefObject;
import model.common.UserData;
import model.requests.ApproveAgreementRequest;
import model.requests.ApproveStatementRequest;
import model.responses.GetAllUserRolesResponseItem;
import model.responses.GetUserResponse;
import model.responses.approvals.AgreementApprovalResponseItem;
import model.responses.approvals.OrganisationsRequiringApprovalsResponseItem;
import model.responses.approvals.SecurityApprovalsResponseItem;
import model.responses.approvals.StatementsApprovalsResponseItem;
import model.responses.approvals.WorkflowApprovalResponseItem;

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
        for (String role : user.getRoleList())
            if (read("roles", RefObject.class).stream().noneMatch(it -> it.getName().equals(role)))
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

    /**
     * @return a copy of the value as the type, so that no caller shares the stand-in's state
     */
    private static <T> T copy(Object value, Class<T> type) {
        return MAPPER.convertValue(MAPPER.valueToTree(value), type);
    }
}
