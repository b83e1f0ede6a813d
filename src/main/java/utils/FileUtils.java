package utils;

import java.io.File;
import java.io.IOException;

/**
 * File operations of the facade.
 */
public class FileUtils {

    /**
     * Copies the file to the given path, creating its folders when needed.
     */
    public void copyFile(File file, String filePath) throws IOException {
        org.apache.commons.io.FileUtils.copyFile(file, new File(filePath));
    }
}
