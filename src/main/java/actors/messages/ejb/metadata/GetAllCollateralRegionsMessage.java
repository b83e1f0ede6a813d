/*
 * The outer class is an empty request for collateral regions. The nested class is a serializable
 * holder for a list of region reference objects, which it stores and returns as given.
 */
package actors.messages.ejb.metadata;

import actors.messages.ejb.TraceableMessage;

import java.io.Serializable;
import java.util.List;

import model.common.RefObject;

/**
 * Asks for the collateral regions.
 */
public class GetAllCollateralRegionsMessage implements TraceableMessage {

    /**
     * The collateral regions.
     */
    public static class GetAllCollateralRegionsResponseMessage implements Serializable {

        private final List<RefObject> regions;

        public GetAllCollateralRegionsResponseMessage(List<RefObject> regions) {
            this.regions = regions;
        }

        public List<RefObject> getRegions() {
            return regions;
        }
    }
}
