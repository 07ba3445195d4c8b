package app.result;

import com.fasterxml.jackson.core.JsonToken;

/**
 * The type id to write around one value: the value, its shape, how the id is included (kind) and
 * the id itself.
 */
public final class ParseResult {
    public final JsonToken valueShape;
    public final Object forValue;
    public int kind;
    public String typeId;

    public ParseResult(JsonToken valueShape, Object forValue) {
        this.valueShape = valueShape;
        this.forValue = forValue;
    }
}
