import actors.LoginActor;
import actors.exposure.BulkBookingDetailsActor;
import actors.exposure.CollateralNotionalCalculationActor;
import actors.exposure.CollateralValueCalculationActor;
import actors.exposure.ExposureListActor;
import actors.exposure.FiltersCountsActor;
import actors.exposure.GetInstrumentDetailsActor;
import actors.exposure.SaveCounterpartyAmountActor;
import actors.exposure.SearchInstrumentActor;
import actors.exposure.SendLetterActor;
import actors.exposure.SingleInstrumentBookingActor;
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
        bindActorFactory(FiltersCountsActor.class, FiltersCountsActor.Factory.class);
        bindActorFactory(ExposureListActor.class, ExposureListActor.Factory.class);
        bindActorFactory(SendLetterActor.class, SendLetterActor.Factory.class);
        bindActorFactory(SaveCounterpartyAmountActor.class, SaveCounterpartyAmountActor.Factory.class);
        bindActorFactory(SearchInstrumentActor.class, SearchInstrumentActor.Factory.class);
        bindActorFactory(GetInstrumentDetailsActor.class, GetInstrumentDetailsActor.Factory.class);
        bindActorFactory(SingleInstrumentBookingActor.class, SingleInstrumentBookingActor.Factory.class);
        bindActorFactory(CollateralNotionalCalculationActor.class, CollateralNotionalCalculationActor.Factory.class);
        bindActorFactory(CollateralValueCalculationActor.class, CollateralValueCalculationActor.Factory.class);
        bindActorFactory(BulkBookingDetailsActor.class, BulkBookingDetailsActor.Factory.class);
    }
}
