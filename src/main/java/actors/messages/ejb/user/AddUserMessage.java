/*
 * Bundles the fields of a user account into one message: login name, password, contact details,
 * enabled flag, role names, and five lists of reference objects for regions, groups, categories,
 * business lines and approval limits. The update message extends this class, so these fields and
 * getters serve both adding and updating a user.
 */
package actors.messages.ejb.user;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

import model.common.RefObject;

/**
 * Adds a user with its data.
 */
public class AddUserMessage implements TraceableMessage {

    private final String userName;
    private final String password;
    private final String fullName;
    private final String email;
    private final String telephoneNumber;
    /**
     * This is a boxed Boolean, so it may be null as well as true or false. Readers must handle the
     * null case before unboxing it.
     */
    private final Boolean enabled;
    /**
     * Role names are held as plain strings, while the four lists below hold reference objects.
     */
    private final List<String> roleList;
    private final List<RefObject> collateralRegions;
    private final List<RefObject> collateralGroups;
    private final List<RefObject> collateralCategories;
    private final List<RefObject> businessLines;
    private final List<RefObject> approvalLimits;

    /**
     * Takes the values in field order and stores each reference unchanged. No argument is checked,
     * so a null for any of them is kept and later returned by its getter. The same holds for the
     * lists, which are not copied.
     */
    public AddUserMessage(String userName, String password, String fullName, String email, String telephoneNumber,
            Boolean enabled, List<String> roleList, List<RefObject> collateralRegions,
            List<RefObject> collateralGroups, List<RefObject> collateralCategories, List<RefObject> businessLines,
            List<RefObject> approvalLimits) {
        this.userName = userName;
        this.password = password;
        this.fullName = fullName;
        this.email = email;
        this.telephoneNumber = telephoneNumber;
        this.enabled = enabled;
        this.roleList = roleList;
        this.collateralRegions = collateralRegions;
        this.collateralGroups = collateralGroups;
        this.collateralCategories = collateralCategories;
        this.businessLines = businessLines;
        this.approvalLimits = approvalLimits;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public List<String> getRoleList() {
        return roleList;
    }

    public List<RefObject> getCollateralRegions() {
        return collateralRegions;
    }

    public List<RefObject> getCollateralGroups() {
        return collateralGroups;
    }

    public List<RefObject> getCollateralCategories() {
        return collateralCategories;
    }

    public List<RefObject> getBusinessLines() {
        return businessLines;
    }

    public List<RefObject> getApprovalLimits() {
        return approvalLimits;
    }
}
