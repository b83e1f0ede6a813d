/*
 * Wraps the list of UpdateCtpyAmount entries, each an id with its marginDelvCtpy amount, under one
 * field.
 */
package model.requests.exposure;

import java.util.List;

/**
 * The counterparty amounts to store.
 */
public class UpdateCtpyAmountListWrapper {

    private List<UpdateCtpyAmount> updateCtpyAmountArray;

    public List<UpdateCtpyAmount> getUpdateCtpyAmountArray() {
        return updateCtpyAmountArray;
    }
}
