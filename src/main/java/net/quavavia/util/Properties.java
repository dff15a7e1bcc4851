package net.quavavia.util;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Properties that are read from, and written back to, a source file, with typed getters that
 * fall back to a default.
 */
public class Properties extends java.util.Properties {

    protected String _description;
    protected File _sourceFile = null;

    /** Creates empty properties.
     *
     * @param description What these properties are, for error messages.
     */
    public Properties(String description) {
        _description = description;
    }

    public void setSourceFile(File sourceFile) {
        _sourceFile = sourceFile;
    }

    /** Reads the source file in properties format.
     */
    public void load() throws IOException {
        try (InputStream in = new FileInputStream(_sourceFile)) {
            load(in);
        } catch (IOException e) {
            throw new IOException("Unable to read " + _description + ".", e);
        }
    }

    /**
     * Writes the values back into the source file. Comments and the lines whose value is unchanged
     * stay as they are; a changed value rewrites its line and a new key is appended.
     */
    public void save() throws IOException {
        List<String> lines = java.nio.file.Files.readAllLines(_sourceFile.toPath());
        Set<String> keys = new TreeSet<String>(stringPropertyNames());
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            java.util.Properties lineProperty = new java.util.Properties();
            lineProperty.load(new StringReader(line));
            for (String key : lineProperty.stringPropertyNames()) {
                if (keys.remove(key) && !getProperty(key).equals(lineProperty.getProperty(key))) {
                    line = key + "=" + getProperty(key);
                }
            }
            text.append(line).append(System.lineSeparator());
        }
        for (String key : keys) {
            text.append(key).append('=').append(getProperty(key)).append(System.lineSeparator());
        }
        java.nio.file.Files.writeString(_sourceFile.toPath(), text);
    }

    /**
     * @return The colour written as "red,green,blue" (each 0 to 255), or the default when the key
     *         is absent or its value is not such a colour.
     */
    public Color getColorProperty(String key, Color defaultValue) {
        String[] parts = getProperty(key, "").split(",");
        try {
            return new Color(Integer.parseInt(parts[0].trim()),
                             Integer.parseInt(parts[1].trim()),
                             Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException e) {
            // Not a number, too few parts, or a part out of range.
            return defaultValue;
        }
    }

    /**
     * @return The whole number under the key, or the default when the key is absent or its value
     *         is not a whole number.
     */
    public Long getLongProperty(String key, Long defaultValue) {
        try {
            return Long.valueOf(getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

}
