package utils.log.preparator;

/**
 * Formats the log line of a failed call.
 */
public class ErrorLogPreparator {

    public String prepareError(String flow, Throwable exception) {
        return String.format("%s failed: %s", flow, exception);
    }
}
