/*
 * An AuthenticateResult is made in one of two ways: parsed from JSON through GsonHelper, or built
 * through Builder. Both ways end in validate, which checks only that authToken is non-null. The
 * two certificates may stay null. additionalData is the one mutable field, since the builder never
 * sets it.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.sdk.v2.message.GsonHelper;

/** An authentication's result as the service reports it: the token, the two certificates and any additional data. */
public class AuthenticateResult implements Arguments {
    private final String authToken;
    private final String deviceRootKeyCert;
    private final String accountKeyCert;
    /**
     * Not final, so setAdditionalData can fill it after construction; a built object starts with
     * it null.
     */
    private String additionalData;

    private AuthenticateResult(Builder builder) {
        this.authToken = builder.authToken;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.accountKeyCert = builder.accountKeyCert;
    }

    /** A malformed message throws IllegalArgumentException; one without a token IllegalStateException. */
    public static AuthenticateResult fromJson(String json) {
        AuthenticateResult result;
        try {
            result = GsonHelper.fromJson(json, (java.lang.reflect.Type) AuthenticateResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            // Every listed parse failure reaches the caller as IllegalArgumentException, with the
            // original exception kept as its cause.
            throw new IllegalArgumentException(e);
        }
        // A null parse result is rejected here, so validate is never called on null.
        if (result == null) {
            throw new IllegalArgumentException("result is empty");
        }
        // Parsing does not go through the builder, so the token check has to run here as well.
        result.validate();
        return result;
    }

    public static Builder newBuilder(String authToken, String deviceRootKeyCert, String accountKeyCert) {
        return new Builder(authToken, deviceRootKeyCert, accountKeyCert);
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    @Override
    public String toJson() {
        // Serializes every field, additionalData included, with the shared Gson instance.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only the token is required; for example, a result with a token and both certificates
        // null passes.
        if (authToken == null) {
            throw new IllegalStateException("authToken is null");
        }
    }

    public static final class Builder implements Arguments.Builder {
        private final String authToken;
        private final String deviceRootKeyCert;
        private final String accountKeyCert;

        private Builder(String authToken, String deviceRootKeyCert, String accountKeyCert) {
            this.authToken = authToken;
            this.deviceRootKeyCert = deviceRootKeyCert;
            this.accountKeyCert = accountKeyCert;
        }

        @Override
        public AuthenticateResult build() {
            AuthenticateResult result = new AuthenticateResult(this);
            // Building with a null token fails at once with IllegalStateException instead of
            // yielding an invalid object.
            result.validate();
            return result;
        }
    }
}
