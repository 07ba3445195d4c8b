/*
 * Parsed from JSON or built through Builder, and both ways run validate, which requires
 * operationCode > 0. The builder sets only the two codes. The three payload strings have no
 * setters, so only a parsed message carries them, and a built one leaves them null.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.common.base.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.sdk.v2.message.GsonHelper;

/**
 * The service's JSON result for one operation: the operation code, its error code and the payloads
 * (an AuthenticateResult as JSON, a simple-login token, additional data).
 */
public class ResultDataArgs implements Arguments {
    private final int operationCode;
    private final int errorCode;
    /**
     * Not final and never set by the builder, so these stay null unless JSON parsing fills them.
     */
    private String authenticateResult;
    private String simpleLoginAuthToken;
    private String additionalData;

    private ResultDataArgs(Builder builder) {
        this.operationCode = builder.operationCode;
        this.errorCode = builder.errorCode;
    }

    /** A malformed or invalid message throws IllegalArgumentException. */
    public static ResultDataArgs fromJson(String json) {
        ResultDataArgs args;
        try {
            args = GsonHelper.fromJson(json, (java.lang.reflect.Type) ResultDataArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // checkArgument throws IllegalArgumentException, so empty input fails with the same
        // exception type as malformed input.
        Preconditions.checkArgument(args != null, "result is empty");
        args.validate();
        return args;
    }

    public static Builder newBuilder(int operationCode, int errorCode) {
        return new Builder(operationCode, errorCode);
    }

    public int getOperationCode() {
        return operationCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAuthenticateResult() {
        return authenticateResult;
    }

    public String getSimpleLoginAuthToken() {
        return simpleLoginAuthToken;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Zero and negative codes are rejected; errorCode takes any value. For example,
        // newBuilder(0, 5).build() throws IllegalArgumentException, while newBuilder(1,
        // -3).build() succeeds.
        Preconditions.checkArgument(operationCode > 0, "operationCode is invalid");
    }

    public static final class Builder implements Arguments.Builder {
        private final int operationCode;
        private final int errorCode;

        private Builder(int operationCode, int errorCode) {
            this.operationCode = operationCode;
            this.errorCode = errorCode;
        }

        @Override
        public ResultDataArgs build() {
            ResultDataArgs args = new ResultDataArgs(this);
            args.validate();
            return args;
        }
    }
}
