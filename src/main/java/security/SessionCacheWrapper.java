/*
 * Wraps Play's synchronous cache as one shared instance keyed by session uuid. get and remove
 * ignore a null uuid, get then returning null, while set passes the uuid straight to the cache.
 */
package security;

import cache.LoggedInUserData;

import javax.inject.Inject;
import javax.inject.Singleton;

import model.cache.CacheableItem;

import play.cache.SyncCacheApi;

/**
 * The session cache: the logged-in user of each session uuid.
 */
@Singleton
public class SessionCacheWrapper {

    @Inject
    private SyncCacheApi cache;

    public CacheableItem<LoggedInUserData> get(String uuid) {
        return uuid == null ? null : cache.get(uuid);
    }

    public void set(String uuid, CacheableItem<LoggedInUserData> item) {
        cache.set(uuid, item);
    }

    public void remove(String uuid) {
        if (uuid != null)
            cache.remove(uuid);
    }
}
