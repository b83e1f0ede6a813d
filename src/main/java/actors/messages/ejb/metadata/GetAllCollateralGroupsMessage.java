package actors.messages.ejb.metadata;

import actors.messages.ejb.TraceableMessage;

/**
 * Asks for the collateral groups.
 */
public class GetAllCollateralGroupsMessage implements TraceableMessage {
}
