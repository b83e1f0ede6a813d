package actors.messages.dto.metadata;

import model.common.RefObject;

/**
 * An item of reference data with its code, such as a collateral group or agreement category.
 */
public class RefDataDTO extends RefObject {

    private String code;

    public String getCode() {
        return code;
    }
}
