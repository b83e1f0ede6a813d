package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.common.UserData;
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

    // approvals and feeds

    // exposure

    /**
     * @return a copy of the value as the type, so that no caller shares the stand-in's state
     */
    private static <T> T copy(Object value, Class<T> type) {
        return MAPPER.convertValue(MAPPER.valueToTree(value), type);
    }
}
