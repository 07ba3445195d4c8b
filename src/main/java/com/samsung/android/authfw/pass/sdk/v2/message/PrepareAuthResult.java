/*
 * Holds a challenge byte array, a pre-token and optional expiry and send-time values, with JSON
 * conversion. The two optional numbers are stored as strings: the builder's int and long setters
 * write them, and the getters parse them back. validate, run by build and fromJson, requires only
 * the challenge and pre-token.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class PrepareAuthResult implements Message {
    private final byte[] challenge;
    private final String preToken;
    /**
     * Kept as a string, so it appears in JSON as a quoted value such as "300" instead of a number.
     */
    private final String expiredSec;
    private final String sentTime;

    private PrepareAuthResult(Builder builder) {
        this.challenge = builder.challenge;
        this.preToken = builder.preToken;
        this.expiredSec = builder.expiredSec;
        this.sentTime = builder.sentTime;
    }

    public static PrepareAuthResult fromJson(String json) {
        PrepareAuthResult preAuthResult;
        try {
            // Gson bypasses the builder and sets the fields directly, so expiredSec and sentTime
            // are whatever strings the JSON held.
            preAuthResult = GsonHelper.fromJson(json, PrepareAuthResult.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        preAuthResult.validate();
        return preAuthResult;
    }

    public static Builder newBuilder(byte[] challenge, String preToken) {
        return new Builder(challenge, preToken);
    }

    public byte[] getChallenge() {
        return this.challenge;
    }

    public int getExpiredSec() {
        // Throws NumberFormatException when the value was never set or is absent from the JSON,
        // because parseInt(null) fails. Example: setExpiredSec(300) stores "300", and this returns
        // 300.
        return Integer.parseInt(this.expiredSec);
    }

    public String getPreToken() {
        return this.preToken;
    }

    public long getSentTime() {
        // Parsed as a long, so a value such as 1700000000000 that exceeds int range is returned
        // intact. It throws NumberFormatException when the value is unset.
        return Long.parseLong(this.sentTime);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        // expiredSec and sentTime are optional and go unchecked here.
        boolean hasPreToken = true;
        // Only null is rejected, so an empty challenge array passes.
        Preconditions.checkArgument(this.challenge != null, "challenge is null");
        if (TextUtils.isEmpty(this.preToken)) {
            hasPreToken = false;
        }
        Preconditions.checkArgument(hasPreToken, "preToken is invalid");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final byte[] challenge;
        private String expiredSec;
        private final String preToken;
        private String sentTime;

        private Builder(byte[] challenge, String preToken) {
            this.challenge = challenge;
            this.preToken = preToken;
        }

        @Override
        public PrepareAuthResult build() {
            PrepareAuthResult preAuthResult = new PrepareAuthResult(this);
            preAuthResult.validate();
            return preAuthResult;
        }

        /**
         * String.valueOf(300) gives "300". Negative values are kept as well, since nothing checks
         * the range.
         */
        public Builder setExpiredSec(int expiredSec) {
            this.expiredSec = String.valueOf(expiredSec);
            return this;
        }

        public Builder setSentTime(long sentTime) {
            this.sentTime = String.valueOf(sentTime);
            return this;
        }
    }
}
