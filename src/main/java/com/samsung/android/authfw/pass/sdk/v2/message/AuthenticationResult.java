/*
 * Bundles a required auth token with six optional certificate, assertion, token and nonce strings.
 * newBuilder takes the token, and the Builder setters fill the optional fields in any order before
 * build(). Both build() and fromJson() run validate(), which checks authToken alone. Optional
 * fields never set stay null, and getters return null for them.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class AuthenticationResult implements Message {

    private final String authToken;
    private final String deviceRootKeyCert;
    private final String accountKeyCert;
    private final String bindAssertion;
    private final String certificationToken;
    private final String isoMdlNonce;
    private final String isoMdlAvt;

    private AuthenticationResult(Builder builder) {
        this.authToken = builder.authToken;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.accountKeyCert = builder.accountKeyCert;
        this.bindAssertion = builder.bindAssertion;
        this.certificationToken = builder.certificationToken;
        this.isoMdlNonce = builder.isoMdlNonce;
        this.isoMdlAvt = builder.isoMdlAvt;
    }

    /**
     * Parsed data bypasses the Builder, so validate() is the only gate here. Malformed JSON
     * surfaces as IllegalArgumentException.
     */
    public static AuthenticationResult fromJson(String serializeJson) {
        AuthenticationResult result;
        try {
            result = GsonHelper.fromJson(serializeJson, AuthenticationResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        result.validate();

        return result;
    }

    /**
     * The token is stored as given. An empty or null token is rejected only later, by build().
     */
    public static Builder newBuilder(String authToken) {
        return new Builder(authToken);
    }

    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBindAssertion() {
        return bindAssertion;
    }

    public String getCertificationToken() {
        return certificationToken;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getIsoMdlAvt() {
        return isoMdlAvt;
    }

    public String getIsoMdlNonce() {
        return isoMdlNonce;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only authToken is required. Every optional field may be null or empty.
        Preconditions.checkArgument(!TextUtils.isEmpty(authToken), "authToken is invalid");
    }

    /**
     * Unlike the message, this Builder is mutable. Each setter returns this for chaining, and a
     * later call to the same setter overwrites the earlier value. A Builder can be built more than
     * once, and each result copies the values held at that moment.
     */
    public static final class Builder implements Message.Builder {

        private final String authToken;
        private String deviceRootKeyCert;
        private String accountKeyCert;
        private String bindAssertion;
        private String certificationToken;
        private String isoMdlNonce;
        private String isoMdlAvt;

        private Builder(String authToken) {
            this.authToken = authToken;
        }

        @Override
        public AuthenticationResult build() {
            // The private constructor copies all seven fields, so changing the Builder after
            // build() does not affect the result.
            AuthenticationResult result = new AuthenticationResult(this);
            result.validate();
            return result;
        }

        /**
         * No setter validates its argument, and null simply leaves or resets the field to null.
         */
        public Builder setAccountKeyCert(String accountKeyCert) {
            this.accountKeyCert = accountKeyCert;
            return this;
        }

        public Builder setBindAssertion(String bindAssertion) {
            this.bindAssertion = bindAssertion;
            return this;
        }

        public Builder setCertificationToken(String certificationToken) {
            this.certificationToken = certificationToken;
            return this;
        }

        public Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
            this.deviceRootKeyCert = deviceRootKeyCert;
            return this;
        }

        public Builder setIsoMdlAvt(String isoMdlAvt) {
            this.isoMdlAvt = isoMdlAvt;
            return this;
        }

        public Builder setIsoMdlNonce(String isoMdlNonce) {
            this.isoMdlNonce = isoMdlNonce;
            return this;
        }
    }
}
