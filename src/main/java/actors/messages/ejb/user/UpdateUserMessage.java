/*
 * Carries the same user fields as the add message and adds no state of its own. Because it is a
 * subclass, an instance is also an AddUserMessage wherever that type is expected.
 */
package actors.messages.ejb.user;

import java.util.List;

import model.common.RefObject;

/**
 * Updates a user's data; without a password, the user keeps the old one.
 */
public class UpdateUserMessage extends AddUserMessage {

    public UpdateUserMessage(String userName, String password, String fullName, String email, String telephoneNumber,
            Boolean enabled, List<String> roleList, List<RefObject> collateralRegions,
            List<RefObject> collateralGroups, List<RefObject> collateralCategories, List<RefObject> businessLines,
            List<RefObject> approvalLimits) {
        // Forwards every argument unchanged, and in the same order, to the parent.
        super(userName, password, fullName, email, telephoneNumber, enabled,
                roleList, collateralRegions, collateralGroups, collateralCategories, businessLines, approvalLimits);
    }
}
