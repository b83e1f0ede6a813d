/*
 * Returns the same injected session handler for every handler key and for the default lookup, so
 * every Deadbolt constraint is checked by that one handler.
 */
package security;

import be.objectify.deadbolt.java.DeadboltHandler;
import be.objectify.deadbolt.java.cache.HandlerCache;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands Deadbolt the one handler of the facade.
 */
@Singleton
public class SessionHandlerCache implements HandlerCache {

    @Inject
    private SessionDeadboltHandler handler;

    @Override
    public DeadboltHandler apply(String handlerKey) {
        return handler;
    }

    @Override
    public DeadboltHandler get() {
        return handler;
    }
}
