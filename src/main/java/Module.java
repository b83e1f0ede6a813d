import actors.LoginActor;
import actors.websocket.WSDispatcherActor;

import be.objectify.deadbolt.java.cache.HandlerCache;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import controllers.ControllerBuilder;

import play.libs.akka.AkkaGuiceSupport;

import security.SessionHandlerCache;

/**
 * Guice bindings of the facade, loaded by Play under this name.
 */
public class Module extends AbstractModule implements AkkaGuiceSupport {

    @Override
    protected void configure() {
        install(new FactoryModuleBuilder().build(ControllerBuilder.Factory.class));
        bind(HandlerCache.class).to(SessionHandlerCache.class);
        bindActor(WSDispatcherActor.class, "webSocketDispatcherActor");

        bindActorFactory(LoginActor.class, LoginActor.Factory.class);
        // users and metadata

        // approvals and feeds

        // exposure
    }
}
