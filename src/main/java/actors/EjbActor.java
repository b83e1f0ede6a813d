package actors;

import akka.actor.AbstractActor;
import akka.actor.Status;

import backend.CollateralFacadeRemote;

import cache.LoggedInUserData;

import com.typesafe.config.Config;

import java.util.Hashtable;

import javax.inject.Inject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;

import model.cache.CacheableItem;

import security.SessionCacheWrapper;

/**
 * Base of the backend actors: calls the backend as the session's user, with one message of type M, and replies
 * with the answer or with a {@link Status.Failure}.
 */
public abstract class EjbActor<M> extends AbstractActor {

    @Inject
    private SessionCacheWrapper cache;

    @Inject
    private Config config;

    protected final String uuid;
    private final Class<M> messageClass;

    protected EjbActor(String uuid, Class<M> messageClass) {
        this.uuid = uuid;
        this.messageClass = messageClass;
    }

    @Override
    public Receive createReceive() {
        return receiveBuilder().match(messageClass, message -> {
            try {
                sender().tell(call(lookupBackend(uuid), message), self());
            } catch (Exception ex) {
                sender().tell(new Status.Failure(ex), self());
            }
        }).build();
    }

    /**
     * Calls the one backend method that the message stands for.
     *
     * @return the answer
     */
    protected abstract Object call(CollateralFacadeRemote backend, M message) throws Exception;

    /**
     * Looks the backend up through JNDI, with the credentials of the session's user.
     */
    protected CollateralFacadeRemote lookupBackend(String sessionUuid) throws NamingException {
        CacheableItem<LoggedInUserData> userData = cache.get(sessionUuid);
        if (userData == null)
            throw new NoPermissionException("No session");
        Hashtable<String, Object> environment = new Hashtable<>();
        environment.put(Context.INITIAL_CONTEXT_FACTORY, config.getString("ejb.contextFactory"));
        environment.put(Context.PROVIDER_URL, config.getString("ejb.providerUrl"));
        environment.put(Context.SECURITY_PRINCIPAL, userData.getItem().getUsername());
        environment.put(Context.SECURITY_CREDENTIALS, userData.getItem().getPassword());
        Context context = new InitialContext(environment);
        try {
            return (CollateralFacadeRemote) context.lookup(config.getString("ejb.beanName"));
        } finally {
            context.close();
        }
    }
}
