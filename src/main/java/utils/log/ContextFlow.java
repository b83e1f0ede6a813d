package utils.log;

/**
 * Carries the session uuid of one call through its log lines.
 */
public class ContextFlow {

    private final String uuid;

    public ContextFlow(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "uuid=" + uuid;
    }
}
