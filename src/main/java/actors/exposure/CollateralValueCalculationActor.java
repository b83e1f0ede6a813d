/*
 * Runs a value calculation on the backend for each CalculateValueMessage, as the session's user;
 * the EjbActor base replies with the result or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.CalculateValueMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Computes the value of collateral from its notional.
 */
public class CollateralValueCalculationActor extends EjbActor<CalculateValueMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public CollateralValueCalculationActor(@Assisted String uuid) {
        super(uuid, CalculateValueMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, CalculateValueMessage message) throws Exception {
        // Uses the same argument order as the notional calculation: instrument id, market, amount,
        // valuation percentage.
        return backend.calculateValue(message.getInstrumentId(), message.getMarket(), message.getAmount(),
                message.getValuationPerc());
    }
}
