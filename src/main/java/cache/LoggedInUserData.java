/*
 * Holds a logged-in user's name and password, and serves as the Deadbolt subject for that user,
 * with the user name as its identifier.
 */
package cache;

import be.objectify.deadbolt.java.models.Permission;
import be.objectify.deadbolt.java.models.Role;
import be.objectify.deadbolt.java.models.Subject;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import model.requests.LoginRequest;

/**
 * The credentials of a session's user, with which its backend calls are made.
 */
public class LoggedInUserData implements Subject, Serializable {

    private final String username;
    private final String password;

    /**
     * Copies both values out of the login request, so the request object itself is not kept.
     */
    public LoggedInUserData(LoginRequest loginRequest) {
        this.username = loginRequest.getUsername();
        this.password = loginRequest.getPassword();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns no roles, and the permissions method returns none either, so any Deadbolt check that
     * requires a role or a permission fails for this subject.
     */
    @Override
    public List<? extends Role> getRoles() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends Permission> getPermissions() {
        return Collections.emptyList();
    }

    @Override
    public String getIdentifier() {
        return username;
    }
}
