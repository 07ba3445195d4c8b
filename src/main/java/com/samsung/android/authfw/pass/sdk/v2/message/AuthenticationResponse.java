/*
 * Reports the outcome of an operation: the operation code and type, an integer error code and a
 * result string. validate() reuses AuthenticationRequest.OPERATION_LIST and TYPE_LIST, so a
 * response is accepted only for a code and type that a request could also carry. Instances come
 * from newBuilder(...).build() or fromJson(), and both end in validate().
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class AuthenticationResponse implements Message {
    private final String authenticationCode;
    private final String type;
    private final int errorCode;
    private final String authenticationResult;

    private AuthenticationResponse(Builder builder) {
        this.authenticationCode = builder.authenticationCode;
        this.type = builder.type;
        this.errorCode = builder.errorCode;
        this.authenticationResult = builder.authenticationResult;
    }

    public static AuthenticationResponse fromJson(String serializeJson) {
        AuthenticationResponse message;
        try {
            // Gson exceptions, NullPointerException and ClassCastException are rethrown as
            // IllegalArgumentException, matching the exception that validate() throws.
            message = GsonHelper.fromJson(serializeJson, AuthenticationResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        message.validate();

        return message;
    }

    public static Builder newBuilder(String authenticationCode, String type, int errorCode, String authenticationResult) {
        return new Builder(authenticationCode, type, errorCode, authenticationResult);
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public String getAuthenticationResult() {
        return authenticationResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only the code and type are checked. Any int errorCode passes, and so does a null or
        // empty authenticationResult.
        Preconditions.checkArgument(AuthenticationRequest.OPERATION_LIST.contains(authenticationCode), "authenticationCode is invalid");
        Preconditions.checkArgument(AuthenticationRequest.TYPE_LIST.contains(type), "type is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final String authenticationCode;
        private final String type;
        private final int errorCode;
        private final String authenticationResult;

        private Builder(String authenticationCode, String type, int errorCode, String authenticationResult) {
            this.authenticationCode = authenticationCode;
            this.type = type;
            this.errorCode = errorCode;
            this.authenticationResult = authenticationResult;
        }

        @Override
        public AuthenticationResponse build() {
            // Unlike AuthenticationRequest, this class has no toString() override, so logging it
            // does not print the JSON.
            AuthenticationResponse response = new AuthenticationResponse(this);
            response.validate();
            return response;
        }
    }
}
