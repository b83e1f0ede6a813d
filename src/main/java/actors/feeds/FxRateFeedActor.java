package actors.feeds;

import actors.messages.ws.fxratefeed.Upload;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

/**
 * Imports the FX rates of an uploaded market data file.
 */
public class FxRateFeedActor extends FeedActor {

    public interface Factory {
        Actor create();
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, Upload upload) throws Exception {
        return backend.importFxRates(upload.getFilePath(), upload.getSeparator());
    }
}
