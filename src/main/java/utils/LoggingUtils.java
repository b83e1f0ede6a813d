/*
 * Holds one instance of each log preparator, created when the class loads, and returns that same
 * instance on every call. The private constructor keeps the class from being instantiated.
 */
package utils;

import utils.log.preparator.ControllerRequestLogPreparator;
import utils.log.preparator.ErrorLogPreparator;
import utils.log.preparator.MessageLogPreparator;

/**
 * Hands out the log preparators.
 */
public final class LoggingUtils {

    /**
     * The shared instances are safe to reuse because none of the three preparator classes has
     * fields; each call depends only on its arguments.
     */
    private static final ControllerRequestLogPreparator CONTROLLER_REQUEST_LOG_PREPARATOR = new ControllerRequestLogPreparator();
    private static final MessageLogPreparator MESSAGE_LOG_PREPARATOR = new MessageLogPreparator();
    private static final ErrorLogPreparator ERROR_LOG_PREPARATOR = new ErrorLogPreparator();

    private LoggingUtils() {}

    public static ControllerRequestLogPreparator getControllerRequestLogPreparator() {
        return CONTROLLER_REQUEST_LOG_PREPARATOR;
    }

    public static MessageLogPreparator getMessageLogPreparator() {
        return MESSAGE_LOG_PREPARATOR;
    }

    public static ErrorLogPreparator getErrorLogPreparator() {
        return ERROR_LOG_PREPARATOR;
    }
}
