package net.quavavia.util.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File helpers.
 */
public final class Files {

    private Files() {}

    /** Finds a file by its name, relative to the working directory unless the name is absolute.
     *
     * @throws FileNotFoundException if there is no such file.
     */
    public static File findFile(String fileName) throws FileNotFoundException {
        File file = new File(fileName);
        if (!file.isFile()) {
            throw new FileNotFoundException("Cannot find the file '" + file.getAbsolutePath() + "'.");
        }
        return file;
    }

}
