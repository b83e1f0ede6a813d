// Stand-in for the EJB backend, which can't be had here: see README.md.
package backend;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import model.common.UserData;

/**
 * Stand-in for the EJB backend's JNDI client: checks the principal and credentials against the stand-in's users,
 * and looks up its in-memory implementation.
 */
public class BackendContextFactory implements InitialContextFactory {

    static final int MAX_FAILED_ATTEMPTS = 3;

    private static final Map<String, Integer> failedAttempts = new ConcurrentHashMap<>();

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        String username = (String) environment.get(Context.SECURITY_PRINCIPAL);
        CollateralFacadeBean bean = CollateralFacadeBean.INSTANCE;
        UserData user = bean.findUser(username);
        if (user == null)
            throw new AuthenticationException("Invalid username or password");
        if (failedAttempts.getOrDefault(username, 0) >= MAX_FAILED_ATTEMPTS)
            throw new TooManyLoginAttemptsException("Too many login attempts of " + username);
        if (!user.getPassword().equals(environment.get(Context.SECURITY_CREDENTIALS))) {
            failedAttempts.merge(username, 1, Integer::sum);
            throw new AuthenticationException("Invalid username or password");
        }
        if (!Boolean.TRUE.equals(user.getEnabled()))
            throw new UserDisabledException("User " + username + " is disabled");
        failedAttempts.remove(username);
        return new InitialContext(true) {
            @Override
            public Object lookup(String name) {
                // This stub returns the bean for any name. A JNDI InitialContext instead resolves
                // the name and throws a NamingException for one that isn't bound.
                return bean;
            }
        };
    }
}
