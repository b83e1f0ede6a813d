/*
 * Registers the Guice bindings the Play application needs: a generated factory for controller
 * builders, the Deadbolt handler cache, one shared WebSocket dispatcher actor, and an assisted
 * factory for each backend actor. The dispatcher exists once and is found by its name, while each
 * backend actor instance comes from a create call on its factory. Where an actor extends EjbActor
 * and its factory takes a uuid, that uuid is the session key EjbActor uses to fetch the user's
 * cached credentials for the backend lookup. The feed factories take no argument, because feed
 * actors read that uuid from each upload.
 */
import actors.LoginActor;
import actors.approvals.ApproveAgreementsActor;
import actors.approvals.ApproveOrganisationsActor;
import actors.approvals.ApproveSecuritiesActor;
import actors.approvals.ApproveStatementsActor;
import actors.approvals.ApproveWorkflowsActor;
import actors.approvals.GetAgreementsApprovalsActor;
import actors.approvals.GetOrganisationsRequiringApprovalsActor;
import actors.approvals.GetSecurityApprovalsActor;
import actors.approvals.GetStatementApprovalsActor;
import actors.approvals.GetWorkflowsApprovalsActor;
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
import actors.feeds.FxRateFeedActor;
import actors.feeds.OrganisationFeedActor;
import actors.feeds.SecurityTemplateFeedActor;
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

    /**
     * Guice calls this while building the injector; binding order makes no difference to Guice, so
     * the grouping comments only sort the bindings for reading.
     */
    @Override
    protected void configure() {
        // FactoryModuleBuilder generates the implementation of ControllerBuilder.Factory, so
        // callers pass the assisted arguments and the injector supplies the rest of each
        // ControllerBuilder's dependencies.
        install(new FactoryModuleBuilder().build(ControllerBuilder.Factory.class));
        // Deadbolt asks the injector for a HandlerCache when it needs its handler, so this binding
        // makes it use SessionHandlerCache.
        bind(HandlerCache.class).to(SessionHandlerCache.class);
        // bindActor starts one actor for the whole application and binds its ActorRef under this
        // name; FeedActor injects it through @Named with the same string, so renaming only one
        // side breaks that injection.
        bindActor(WSDispatcherActor.class, "webSocketDispatcherActor");

        // bindActorFactory implements the Factory interface through assisted injection: each
        // create call builds a new actor instance, the String argument fills the constructor
        // parameter marked @Assisted, and Guice also injects the annotated fields such as
        // EjbActor's session cache and config.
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
        bindActorFactory(GetOrganisationsRequiringApprovalsActor.class, GetOrganisationsRequiringApprovalsActor.Factory.class);
        bindActorFactory(GetWorkflowsApprovalsActor.class, GetWorkflowsApprovalsActor.Factory.class);
        bindActorFactory(GetSecurityApprovalsActor.class, GetSecurityApprovalsActor.Factory.class);
        bindActorFactory(GetStatementApprovalsActor.class, GetStatementApprovalsActor.Factory.class);
        bindActorFactory(GetAgreementsApprovalsActor.class, GetAgreementsApprovalsActor.Factory.class);
        bindActorFactory(ApproveOrganisationsActor.class, ApproveOrganisationsActor.Factory.class);
        bindActorFactory(ApproveWorkflowsActor.class, ApproveWorkflowsActor.Factory.class);
        bindActorFactory(ApproveSecuritiesActor.class, ApproveSecuritiesActor.Factory.class);
        bindActorFactory(ApproveStatementsActor.class, ApproveStatementsActor.Factory.class);
        bindActorFactory(ApproveAgreementsActor.class, ApproveAgreementsActor.Factory.class);
        // These three factories take no argument: FeedActor passes a null uuid to its base and
        // takes the session uuid from each Upload instead.
        bindActorFactory(FxRateFeedActor.class, FxRateFeedActor.Factory.class);
        bindActorFactory(OrganisationFeedActor.class, OrganisationFeedActor.Factory.class);
        bindActorFactory(SecurityTemplateFeedActor.class, SecurityTemplateFeedActor.Factory.class);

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
