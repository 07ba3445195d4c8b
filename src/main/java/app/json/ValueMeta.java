package app.json;

import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.PropertyMetadata.MergeInfo;

import java.io.Serializable;

/**
 * Metadata attached to a property.
 */
public final class ValueMeta implements Serializable
{
    /**
     * Shared instances for metadata carrying only the flag; of() returns them instead of
     * allocating.
     */
    public static final ValueMeta TRUE_VALUE =
            new ValueMeta(Boolean.TRUE, null, null, null, null, null, null);
    public static final ValueMeta FALSE_VALUE =
            new ValueMeta(Boolean.FALSE, null, null, null, null, null, null);
    public static final ValueMeta EMPTY =
            new ValueMeta(null, null, null, null, null, null, null);

    public final Boolean enabled;

    public final String name;

    public final Integer index;

    /**
     * Never empty: an empty string is stored as {@code null}.
     */
    public final String namespace;

    /**
     * Transient, so this is null after Java deserialization.
     */
    public final transient MergeInfo context;

    public final Nulls deserializer;

    public final Nulls serializer;

    /*
    /**********************************************************
    /* Construction, initialization
    /**********************************************************
     */

    public ValueMeta(Boolean enabled, String name, Integer index, String ns,
                     MergeInfo context, Nulls deser, Nulls ser)
    {
        this.enabled = enabled;
        this.name = name;
        this.index = index;
        // An empty namespace becomes null, so readers only need a null check.
        this.namespace = (ns == null || ns.isEmpty()) ? null : ns;
        this.context = context;
        deserializer = deser;
        serializer = ser;
    }

    /**
     * Factory method for constructing an instance with given values;
     * shared instances are returned when only the flag is given.
     */
    public static ValueMeta of(Boolean enabled, String name, Integer index, String namespace) {
        // Any of these set gives a new instance. An empty namespace still counts here: of(true,
        // null, null, "") yields a new instance with a null namespace, not TRUE_VALUE.
        if ((name != null) || (index != null)
                || (namespace != null)) {
            return new ValueMeta(enabled, name, index, namespace, null, null, null);
        }
        if (enabled == null) {
            return EMPTY;
        }
        return enabled ? TRUE_VALUE : FALSE_VALUE;
    }

    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */

    /**
     * Method for constructing an instance that has same contents as this one
     * except for the given context object.
     */
    public ValueMeta withContext(MergeInfo ctx) {
        // Every other field is copied; this instance is left unchanged.
        return new ValueMeta(enabled, name, index, namespace,
                ctx, deserializer, serializer);
    }

}
