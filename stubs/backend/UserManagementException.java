// Stand-in for the EJB backend, which can't be had here: see README.md.
package backend;

/**
 * Stand-in for the EJB backend: a user that can't be added, updated or found.
 */
public class UserManagementException extends Exception {

    public UserManagementException(String message) {
        super(message);
    }
}
