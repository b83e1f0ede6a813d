package model.exposure;

import model.responses.exposure.ExposureItem;

/**
 * The values that a bulk booking needs: those of the margin entity of an agreement and workflow pair.
 */
public class BulkBookingParameters extends ExposureItem {
}
