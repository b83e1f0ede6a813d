import actors.LoginActor;
import actors.metadata.GetAllAvailableApprovalProfilesActor;
import actors.metadata.GetAllBusinessLinesActor;
import actors.metadata.GetAllCollateralAgreementCategoriesActor;
import actors.metadata.GetAllCollateralGroupsActor;
import actors.metadata.GetAllCollateralRegionsActor;
import actors.metadata.GetAllRolesActor;
import actors.user.AddUserActor;
import actors.user.GetUserActor;
import actors.user.GetUsersSummaryActor;
import actors.user.UpdateUserActor;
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
        bindActorFactory(GetUsersSummaryActor.class, GetUsersSummaryActor.Factory.class);
        bindActorFactory(AddUserActor.class, AddUserActor.Factory.class);
        bindActorFactory(GetUserActor.class, GetUserActor.Factory.class);
        bindActorFactory(UpdateUserActor.class, UpdateUserActor.Factory.class);
        bindActorFactory(GetAllRolesActor.class, GetAllRolesActor.Factory.class);
        bindActorFactory(GetAllCollateralRegionsActor.class, GetAllCollateralRegionsActor.Factory.class);
        bindActorFactory(GetAllBusinessLinesActor.class, GetAllBusinessLinesActor.Factory.class);
        bindActorFactory(GetAllCollateralGroupsActor.class, GetAllCollateralGroupsActor.Factory.class);
        bindActorFactory(GetAllCollateralAgreementCategoriesActor.class, GetAllCollateralAgreementCategoriesActor.Factory.class);
        bindActorFactory(GetAllAvailableApprovalProfilesActor.class, GetAllAvailableApprovalProfilesActor.Factory.class);

        // approvals and feeds

        // exposure
    }
}
