/*
 * Holds a user's profile as a mutable, Serializable bean: identity and contact strings, an enabled
 * flag, role names, and five lists of RefObject references for the user's collateral regions,
 * groups, categories, business lines and approval limits. UserData extends it to add a password,
 * so the same fields serve both reading a user and adding or updating one.
 */
package model.responses;

import java.io.Serializable;
import java.util.List;

import model.common.RefObject;

/**
 * A user's data, without the password.
 */
public class GetUserResponse implements Serializable {

    private String userName;
    private String fullName;
    private String email;
    private String telephoneNumber;
    /**
     * Boolean rather than boolean, so an unset flag reads null instead of false.
     */
    private Boolean enabled;
    /**
     * Roles are plain strings here, while every other list holds RefObject id and name pairs.
     */
    private List<String> roleList;
    /**
     * The setters store the given list itself, so later changes to that list show through this
     * object, and a null list stays null.
     */
    private List<RefObject> collateralRegions;
    private List<RefObject> collateralGroups;
    private List<RefObject> collateralCategories;
    private List<RefObject> businessLines;
    /**
     * approvalLimits reuses RefObject, so each limit is known here only by its id and name.
     */
    private List<RefObject> approvalLimits;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<String> roleList) {
        this.roleList = roleList;
    }

    public List<RefObject> getCollateralRegions() {
        return collateralRegions;
    }

    public void setCollateralRegions(List<RefObject> collateralRegions) {
        this.collateralRegions = collateralRegions;
    }

    public List<RefObject> getCollateralGroups() {
        return collateralGroups;
    }

    public void setCollateralGroups(List<RefObject> collateralGroups) {
        this.collateralGroups = collateralGroups;
    }

    public List<RefObject> getCollateralCategories() {
        return collateralCategories;
    }

    public void setCollateralCategories(List<RefObject> collateralCategories) {
        this.collateralCategories = collateralCategories;
    }

    public List<RefObject> getBusinessLines() {
        return businessLines;
    }

    public void setBusinessLines(List<RefObject> businessLines) {
        this.businessLines = businessLines;
    }

    public List<RefObject> getApprovalLimits() {
        return approvalLimits;
    }

    public void setApprovalLimits(List<RefObject> approvalLimits) {
        this.approvalLimits = approvalLimits;
    }
}
