package net.quavavia.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one enumeration, in the order they were created.
 */
public class Enumeration {

    protected List _values = new ArrayList();

    public synchronized void add(EnumValue value) {
        _values.add(value);
    }

    public synchronized Object[] toArray() {
        return _values.toArray();
    }

}
