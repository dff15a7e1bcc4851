package net.quavavia.util;

/**
 * One named value of an enumeration. Each value adds itself to its enumeration as it is created.
 */
public abstract class EnumValue {

    protected String _name;

    protected EnumValue(String name) {
        _name = name;
        getEnumeration().add(this);
    }

    /** The enumeration this value belongs to; it must exist before the first value is created.
     */
    public abstract Enumeration getEnumeration();

    public String toString() {
        return _name;
    }

}
