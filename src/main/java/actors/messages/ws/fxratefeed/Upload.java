package actors.messages.ws.fxratefeed;

/**
 * An uploaded feed file to import, whose result goes to the session's WebSocket under the event name.
 */
public class Upload {

    private final String uuid;
    private final String filePath;
    private final String websocketEventName;
    private final String separator;

    public Upload(String uuid, String filePath, String websocketEventName, String separator) {
        this.uuid = uuid;
        this.filePath = filePath;
        this.websocketEventName = websocketEventName;
        this.separator = separator;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getWebsocketEventName() {
        return websocketEventName;
    }

    public String getSeparator() {
        return separator;
    }
}
