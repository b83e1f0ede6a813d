package utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * File operations of the facade.
 */
public class FileUtils {

    /**
     * Copies the file to the given path, creating its folders when needed.
     */
    public void copyFile(File file, String filePath) {
        try {
            org.apache.commons.io.FileUtils.copyFile(file, new File(filePath));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
