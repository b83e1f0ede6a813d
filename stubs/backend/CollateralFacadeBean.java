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

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import model.common.RefObject;
import model.common.UserData;
import model.responses.GetAllUserRolesResponseItem;
import model.responses.GetUserResponse;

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

    // exposure

    /**
     * @return a copy of the value as the type, so that no caller shares the stand-in's state
     */
    private static <T> T copy(Object value, Class<T> type) {
        return MAPPER.convertValue(MAPPER.valueToTree(value), type);
    }
}
