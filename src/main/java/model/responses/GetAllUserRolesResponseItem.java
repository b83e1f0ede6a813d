package model.responses;

import model.common.RefObject;

/**
 * A role that users can be given.
 */
public class GetAllUserRolesResponseItem extends RefObject {

    private String description;

    public String getDescription() {
        return description;
    }
}
