/*
 * Names the single user whose data is asked for. The name is stored unchanged and may be null.
 */
package actors.messages.ejb.user;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for a user's data.
 */
public class GetUserMessage implements TraceableMessage {

    private final String userName;

    public GetUserMessage(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
