/*
 * Holds two positive numbers, an expiry in seconds and a sent time, and converts them to and from
 * JSON through GsonHelper. Objects come from two paths: the builder, whose build call validates,
 * or fromJson, which validates any non-null parse result. Both paths therefore reject zero or
 * negative values with IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;
import com.samsung.android.authfw.pass.sdk.v2.message.GsonHelper;

public class SimpleLoginTransactionResult implements Arguments {

    private final int expireSec;
    private final long sentTime;

    private SimpleLoginTransactionResult(Builder builder) {
        this.expireSec = builder.expireSec;
        this.sentTime = builder.sentTime;
    }

    /**
     * Parse failures of the four caught kinds are rethrown as IllegalArgumentException. A null
     * parse result is returned as null without validation.
     */
    public static SimpleLoginTransactionResult fromJson(String json) {
        SimpleLoginTransactionResult result;

        try {
            result = GsonHelper.fromJson(json, SimpleLoginTransactionResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Gson sets the fields without going through the builder, so this is the only check on
        // parsed values; for example, a JSON expireSec of 0 fails here.
        if (result != null) {
            result.validate();
        }

        return result;
    }

    public static Builder newBuilder(int expireSec, long sentTime) {
        return new Builder(expireSec, sentTime);
    }

    public int getExpireSec() {
        return expireSec;
    }

    public long getSentTime() {
        return this.sentTime;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson()
                .toJson(this);
    }

    @Override
    public String toString() {
        return "SimpleLoginTransactionResult{" +
                "expireSec = " + this.expireSec +
                ", sentTime = " + this.sentTime +
                '}';
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(this.expireSec > 0, "expireSec is invalid");
        Preconditions.checkArgument(this.sentTime > 0, "sentTime is invalid");
    }

    public static final class Builder implements Arguments.Builder {

        private final int expireSec;
        private final long sentTime;

        private Builder(int expireSec, long sentTime) {
            this.expireSec = expireSec;
            this.sentTime = sentTime;
        }

        @Override
        public SimpleLoginTransactionResult build() {
            // Validation runs after construction, so newBuilder(30, 0).build() throws instead of
            // returning an object.
            SimpleLoginTransactionResult result = new SimpleLoginTransactionResult(this);
            result.validate();
            return result;
        }
    }
}
