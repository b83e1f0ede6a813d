/*
 * Runs a notional calculation on the backend for each CalculateNotionalMessage, with the EjbActor
 * base handling the session lookup and replying with the result or a Status.Failure.
 */
package actors.exposure;

import actors.EjbActor;
import actors.messages.web.exposure.CalculateNotionalMessage;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

/**
 * Computes the notional of collateral from its value.
 */
public class CollateralNotionalCalculationActor extends EjbActor<CalculateNotionalMessage> {

    public interface Factory {
        Actor create(String uuid);
    }

    @Inject
    public CollateralNotionalCalculationActor(@Assisted String uuid) {
        super(uuid, CalculateNotionalMessage.class);
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, CalculateNotionalMessage message) throws Exception {
        // Arguments go in this order: instrument id, market, amount, valuation percentage; nothing
        // is converted or checked here.
        return backend.calculateNotional(message.getInstrumentId(), message.getMarket(), message.getAmount(),
                message.getValuationPerc());
    }
}
