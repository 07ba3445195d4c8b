/*
 * Immutable pair of a simple name and an optional namespace. Its factories reuse the shared EMPTY
 * instance when there is no name and intern non-empty simple names. Equality and hash code use
 * both parts, and toString renders a namespaced name with the namespace in braces before the
 * simple name.
 */
package app.json;

import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.core.util.InternCache;

import java.io.Serializable;

/**
 * Logical name of an entity such as a property: a simple name with an
 * optional namespace.
 */
public final class PropertyName
        implements Serializable
{
    public static final PropertyName EMPTY = new PropertyName("", null);

    // distinct instance, told apart from EMPTY by identity
    public static final PropertyName EMPTY_COPY = new PropertyName(new String(""), null);

    public SerializedString encodedSimple;

    public final String simpleName;

    public final String namespace;

    /*
    /**********************************************************
    /* Construction, initialization
    /**********************************************************
     */

    public PropertyName(String simpleName, String namespace) {
        // we do allow nulls...
        this.simpleName = (simpleName == null ? "" : simpleName);
        // After this line simpleName is never null, which the accessors and hashCode rely on;
        // namespace may stay null.
        this.namespace = namespace;
    }

    public static PropertyName withSimpleName(String localName) {
        // Null and an empty name both map to the shared EMPTY; other names are interned, so equal
        // names share one String.
        if (localName == null || localName.length() == 0) {
            return EMPTY;
        }
        return new PropertyName(InternCache.instance.intern(localName), null);
    }

    public static PropertyName withNamespace(String localName, String namespace) {
        if (localName == null) {
            localName = "";
        }
        // A namespace with an empty local name still gets its own instance: withNamespace(null,
        // "ns") gives an empty simple name with namespace "ns", and isEmptyName reports it as not
        // empty.
        if ((namespace == null) && (localName.length() == 0)) {
            return EMPTY;
        }
        return new PropertyName(InternCache.instance.intern(localName), namespace);
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    public boolean hasSimpleName() {
        return simpleName.length() > 0;
    }

    /**
     * @return Whether this name matches "no name", that is, has neither namespace
     *   nor simple name
     */
    public boolean isEmptyName() {
        return (namespace == null) && simpleName.isEmpty();
    }

    /*
    /**********************************************************
    /* Overridden standard methods
    /**********************************************************
     */

    @Override public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != PropertyName.class) return false;
        PropertyName other = (PropertyName) o;

        // Both namespaces must be null or equal; only then is the simple name compared.
        if (namespace == null) {
            if (other.namespace != null) return false;
        } else if (!namespace.equals(other.namespace)) {
            return false;

        }
        if (simpleName == null) {
            return (other.simpleName == null);
        }
        return simpleName.equals(other.simpleName);
    }

    @Override public int hashCode() {
        // Consistent with equals: a name without a namespace hashes like its simple name, and
        // other names combine both hashes with XOR.
        if (namespace == null) {
            return simpleName.hashCode();
        }
        return namespace.hashCode() ^ simpleName.hashCode();
    }

    @Override
    public String toString() {
        if (namespace == null) {
            return simpleName;
        }
        // Example: namespace "ns" and simple name "id" give "{ns}id".
        return "{"+namespace+"}"+simpleName;
    }
}
