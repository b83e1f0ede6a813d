// Stand-in for the EJB backend, which can't be had here: see README.md.
package backend;

import javax.naming.NamingSecurityException;

/**
 * Stand-in for the EJB backend: the login of a disabled user.
 */
public class UserDisabledException extends NamingSecurityException {

    public UserDisabledException(String message) {
        super(message);
    }
}
