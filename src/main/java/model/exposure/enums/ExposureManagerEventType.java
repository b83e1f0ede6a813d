package model.exposure.enums;

import java.util.Arrays;

/**
 * The event types of margin entities, by which the exposure manager filters; ALL stands for every type.
 */
public enum ExposureManagerEventType {
    ALL, MARGIN_CALL_ISSUED, MARGIN_CALL_RECEIVED, INTEREST, SUBSTITUTION;

    public static boolean contains(String name) {
        return Arrays.stream(values()).anyMatch(type -> type.name().equals(name));
    }
}
