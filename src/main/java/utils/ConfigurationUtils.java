package utils;

import com.typesafe.config.Config;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the facade's settings from application.conf.
 */
@Singleton
public class ConfigurationUtils {

    @Inject
    private Config config;

    public String getSessionTokenName() {
        return config.getString("facade.session.tokenName");
    }

    /**
     * @return the timeout of a backend call in milliseconds
     */
    public long getCollineTimeout() {
        return config.getLong("facade.backendTimeout");
    }

    /**
     * @return the upload folder, ending with a separator
     */
    public String getFileUploadPath() {
        return config.getString("facade.fileUploadPath");
    }
}
