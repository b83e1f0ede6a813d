// Stand-in for the EJB backend, which can't be had here: see README.md.
package backend;

import javax.naming.NamingSecurityException;

/**
 * Stand-in for the EJB backend: a login after too many failed attempts in a row.
 */
public class TooManyLoginAttemptsException extends NamingSecurityException {

    public TooManyLoginAttemptsException(String message) {
        super(message);
    }
}
