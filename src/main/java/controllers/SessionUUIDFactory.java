package controllers;

import com.google.inject.Singleton;

import java.util.UUID;

/**
 * Makes UUIDs (Universal Unique IDentifiers) for user sessions.
 */
@Singleton
public class SessionUUIDFactory {

    public UUID getNew() {
        return UUID.randomUUID();
    }
}
