/*
 * Abstract base for type-aware deserializers, with one static helper that maps the parser's
 * current scalar token to a boxed value and abstract hooks for string, typed and configured
 * deserialization.
 */
package app.typeinfo;

import com.fasterxml.jackson.annotation.JsonTypeInfo.As;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;

/**
 * Base type for deserializers that handle polymorphic deserialization,
 * using type information.
 */
public abstract class TypeDeserializer {
    /**
     * Returns the current scalar token's value when the target class accepts it,
     * selected by the token's ordinal; null otherwise.
     */
    public static Object deserializeScalar(JsonParser p, JavaType type) throws IOException {
        Class cls = type.getRawClass();
        JsonToken t = p.currentToken();
        // No current token, or a token ordinal outside 7 to 11, gives null.
        if (t != null) {

            switch (t.ordinal())
            {
                case 7:
                    // isAssignableFrom tests the target against the boxed class: Object.class
                    // accepts every branch, Number.class accepts the Integer and Double branches,
                    // while a primitive such as int.class accepts none and gets null.
                    if (cls.isAssignableFrom(String.class)) {
                        return p.getText();
                    }
                    break;
                case 8: {
                    if (cls.isAssignableFrom(Integer.class)) {
                        // The int is boxed to Integer, the class the check above tested.
                        return p.getIntValue();
                    }
                    break;
                }
                case 9: {
                    if (cls.isAssignableFrom(Double.class)) {
                        return p.getDoubleValue();
                    }
                    break;
                }
                case 10: {
                    if (cls.isAssignableFrom(Boolean.class)) {
                        // Ordinals 10 and 11 return a fixed true and false without reading a value
                        // from the parser.
                        return true;
                    }
                    break;
                }
                case 11: {
                    if (cls.isAssignableFrom(Boolean.class)) {
                        return false;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return null;
    }

    public abstract Object deserializeString(JsonParser p, DeserializationContext ctxt);

    public abstract Object deserializeWithType(JsonParser p, DeserializationContext ctxt);

    public abstract Object deserializeTyped(JsonParser p, DeserializationContext ctxt);

    public abstract TypeDeserializer withConfig(DeserializationConfig config);

    public abstract As getNullValueProvider();
}
