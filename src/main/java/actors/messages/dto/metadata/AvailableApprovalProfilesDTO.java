package actors.messages.dto.metadata;

import java.math.BigDecimal;

import model.common.RefObject;

/**
 * An approval profile that a user can be given, with the amount up to which it approves.
 */
public class AvailableApprovalProfilesDTO extends RefObject {

    private BigDecimal limitAmount;

    public BigDecimal getLimitAmount() {
        return limitAmount;
    }
}
