/*
 * Pairs a class with an optional name, where equality and hashing use only the class. Example:
 * NamedType("a", String.class) equals NamedType("b", String.class), and both hash to the hash of
 * String's class name.
 */
package app.typeinfo;

import java.io.Serializable;

/**
 * Named Type
 */
public final class NamedType implements Serializable {

    public final Class type;
    public final int typeHash;
    public String name;

    public NamedType(String name, Class type) {
        this.type = type;
        typeHash = type.getName().hashCode();
        // An empty name is stored as null, so hasName is false for both null and "" names.
        this.name = (name == null || name.length() == 0) ? null : name;
    }

    public final boolean hasName() {
        return name != null;
    }

    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (obj.getClass() != NamedType.class) return false;
        Class otherClass = ((NamedType) obj).type;
        return type == otherClass;
    }

    public final int hashCode() {
        return typeHash;
    }

    public final String toString() {
        return "[NamedType, class " + type.getName() + ", name: " +
                (name == null ? "null" : "'" + name + "'") + "]";
    }

}
