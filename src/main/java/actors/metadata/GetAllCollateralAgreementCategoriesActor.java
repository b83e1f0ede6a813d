/*
 * Answers the collateral agreement categories request by calling one backend facade method and
 * returning its result unchanged.
 */
package actors.metadata;

import actors.EjbActor;
import actors.messages.ejb.metadata.GetAllCollateralAgreementCategoriesMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Answers the collateral agreement categories.
 */
public class GetAllCollateralAgreementCategoriesActor extends EjbActor<GetAllCollateralAgreementCategoriesMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public GetAllCollateralAgreementCategoriesActor(@Assisted @Nullable String uuid) {
        // Passes the uuid, which is marked nullable, together with the handled message class to
        // the base actor.
        super(uuid, GetAllCollateralAgreementCategoriesMessage.class);
    }

    /**
     * The message has no fields and is ignored. Backend exceptions are not caught here, so they
     * reach whatever invoked call.
     */
    @Override
    protected Object call(CollateralFacadeRemote backend, GetAllCollateralAgreementCategoriesMessage message) throws Exception {
        return backend.getAllCollateralAgreementCategories();
    }
}
