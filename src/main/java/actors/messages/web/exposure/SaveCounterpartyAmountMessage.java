/*
 * Carries a batch of counterparty amount updates as one traceable message. The caller's list is
 * kept as is.
 */
package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

import model.requests.exposure.UpdateCtpyAmount;

/**
 * Stores the amounts that counterparties deliver for margin entities.
 */
public class SaveCounterpartyAmountMessage implements TraceableMessage {

    /**
     * This is a List despite the name of the field and its getter. The order is whatever the
     * caller gave.
     */
    private final List<UpdateCtpyAmount> updateCtpyAmountArray;

    public SaveCounterpartyAmountMessage(List<UpdateCtpyAmount> updateCtpyAmountArray) {
        this.updateCtpyAmountArray = updateCtpyAmountArray;
    }

    public List<UpdateCtpyAmount> getUpdateCtpyAmountArray() {
        return updateCtpyAmountArray;
    }
}
