package model.responses.exposure;

import java.io.Serializable;
import java.util.Map;

import model.exposure.enums.ExposureManagerEventType;

/**
 * The count of margin entities per event type, ALL being the total.
 */
public class FilterCounts implements Serializable {

    private Map<ExposureManagerEventType, Long> counts;

    public FilterCounts(Map<ExposureManagerEventType, Long> counts) {
        this.counts = counts;
    }

    public Map<ExposureManagerEventType, Long> getCounts() {
        return counts;
    }
}
