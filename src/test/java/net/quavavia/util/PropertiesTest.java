/*
 * Checks that colour and number getters parse what they can and otherwise return the given
 * default.
 */
package net.quavavia.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/**
 * The typed getters fall back to their default on anything they cannot read.
 */
public class PropertiesTest {

    @Test
    public void aColourOrNumberThatDoesNotParseGivesTheDefault() {
        Properties config = new Properties("test config");
        // Spaces around the commas are tolerated.
        config.setProperty("colour", "223, 244,234");
        config.setProperty("named", "green");
        config.setProperty("short", "1,2");
        config.setProperty("range", "300,0,0");
        config.setProperty("number", " 22 ");
        config.setProperty("decimal", "2.5");
        assertEquals(new Color(223, 244, 234), config.getColorProperty("colour", Color.red));
        // Colour names, fewer than three parts, a part above 255 and a missing key all give the
        // default.
        for (String key : new String[] {"named", "short", "range", "absent"}) {
            assertEquals(key, Color.red, config.getColorProperty(key, Color.red));
        }
        // The surrounding spaces are trimmed before parsing.
        assertEquals(Long.valueOf(22), config.getLongProperty("number", null));
        // A decimal is not read as a long, so the default 7 comes back.
        assertEquals(Long.valueOf(7), config.getLongProperty("decimal", Long.valueOf(7)));
        assertEquals(null, config.getLongProperty("absent", null));
    }

}
