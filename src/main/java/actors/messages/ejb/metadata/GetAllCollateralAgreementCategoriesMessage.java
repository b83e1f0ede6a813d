package actors.messages.ejb.metadata;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the collateral agreement categories.
 */
public class GetAllCollateralAgreementCategoriesMessage implements TraceableMessage {
}
