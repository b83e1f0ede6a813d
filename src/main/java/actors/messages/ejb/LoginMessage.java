/*
 * Immutable login request for LoginActor, which passes only the username to the backend's getUser.
 */
package actors.messages.ejb;

import java.util.UUID;

/**
 * Logs the user in to the backend.
 */
public class LoginMessage implements TraceableMessage {

    private final String username;
    private final String password;
    private final UUID uuid;

    public LoginMessage(String username, String password, UUID uuid) {
        this.username = username;
        this.password = password;
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }
}
