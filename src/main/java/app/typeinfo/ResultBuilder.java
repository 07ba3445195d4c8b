package app.typeinfo;

import com.fasterxml.jackson.annotation.JsonTypeInfo.As;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.VersionUtil;
import com.fasterxml.jackson.databind.DeserializationConfig;

import app.result.ParseResult;

/**
 * Base for objects that set up a {@link ParseResult} for a token and a value,
 * with the result's kind chosen by {@link #getJsonToken()}.
 */
public abstract class ResultBuilder {
	
	public abstract ResultBuilder withConfig(DeserializationConfig config);
    
    public abstract String getTypeId();
    
	public abstract As getJsonToken();
	
	/**
	 * Creates a result for the given token and value; for some inclusion
	 * styles the type id is set as well.
	 */
	public final ParseResult buildResult(JsonToken t, Object customObject){
		// Each builder kind gets its own kind code. Only the builder kinds with ordinals 0, 3 and
		// 4 also carry the type id.
		ParseResult result = new ParseResult(t, customObject);
    	
        // The switch keys on the token kind's ordinal, so reordering that enum changes the
        // mapping.
        switch (getJsonToken().ordinal()) {
            case 0:
            	result.kind = 3;
            	result.typeId = getTypeId();
                break;
            case 1:
            	result.kind = 2;
                break;
            case 2:
            	result.kind = 1;
                break;
            case 3:
            	result.kind = 5;
            	result.typeId = getTypeId();
                break;
            case 4:
            	result.kind = 4;
            	result.typeId = getTypeId();
                break;
            // Any ordinal not listed is reported through VersionUtil.throwInternal rather than producing a
            // result.
            default:
                VersionUtil.throwInternal();
                throw null;
        }
        return result;
	}
    
    public abstract ParseResult handleStartToken(JsonGenerator context, ParseResult result);

    public abstract ParseResult handleEndToken(JsonGenerator context, ParseResult result);
    
}
