/*
 * Wraps the matching instrument ids; the constructor keeps the given list itself, so a null or
 * later-changed list shows through.
 */
package model.responses.exposure;

import java.io.Serializable;
import java.util.List;

/**
 * The instrument ids found.
 */
public class SearchInstrumentResponse implements Serializable {

    private List<String> instrumentIds;

    public SearchInstrumentResponse(List<String> instrumentIds) {
        this.instrumentIds = instrumentIds;
    }

    public List<String> getInstrumentIds() {
        return instrumentIds;
    }
}
