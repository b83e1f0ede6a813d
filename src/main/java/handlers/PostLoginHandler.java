/*
 * Post-processes a login response. On success it stores the uuid in the Play session under the
 * configured token name; otherwise it discards the cache entry for that uuid. The response is
 * returned unchanged.
 */
package handlers;

import javax.inject.Inject;

import play.Logger;
import play.mvc.Http;
import play.mvc.Result;

import security.SessionCacheWrapper;

import utils.ConfigurationUtils;
import utils.log.ContextFlow;

/**
 * Opens the session of a successful login, and drops the cache entry of a failed one.
 */
public class PostLoginHandler {

    private static final Logger.ALogger logger = Logger.of(PostLoginHandler.class);

    @Inject
    private SessionCacheWrapper cache;

    @Inject
    private ConfigurationUtils configUtils;

    public Result handle(Result response, String uuid, ContextFlow flow) {
        // Only an exact 200 counts as success. Any other status, including other 2xx codes,
        // removes the cached entry. Writing to the session needs a current Play HTTP context on
        // this thread.
        if (response.status() == Http.Status.OK) {
            Http.Context.current().session().put(configUtils.getSessionTokenName(), uuid);
        } else {
            cache.remove(uuid);
        }
        logger.info("{} login answered {}", flow, response.status());
        return response;
    }
}
