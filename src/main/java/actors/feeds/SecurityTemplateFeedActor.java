package actors.feeds;

import actors.messages.ws.fxratefeed.Upload;

import akka.actor.Actor;

import backend.CollateralFacadeRemote;

/**
 * Imports the securities of an uploaded file, which then wait for approval.
 */
public class SecurityTemplateFeedActor extends FeedActor {

    public interface Factory {
        Actor create();
    }

    @Override
    protected Object call(CollateralFacadeRemote backend, Upload upload) throws Exception {
        return backend.importSecurities(upload.getFilePath(), upload.getSeparator());
    }
}
