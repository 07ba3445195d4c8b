/*
 * Carries a channel id and secret pair with JSON conversion, rejecting either value when it is
 * null or empty. newBuilder(...).build() and fromJson both validate before returning. An instance
 * handed out therefore always has both strings non-empty, and failures arrive as
 * IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class ChannelInfo implements Message {
    private final String channelId;
    private final String channelSecret;

    private ChannelInfo(Builder builder) {
        this.channelId = builder.channelId;
        this.channelSecret = builder.channelSecret;
    }

    public static ChannelInfo fromJson(String json) {
        ChannelInfo authClient;
        try {
            // Gson populates the fields without the builder, so validate below is the only guard
            // on decoded values.
            authClient = GsonHelper.fromJson(json, ChannelInfo.class);
        } catch (JsonSyntaxException e) {
            // Each of the four parse failure types is rethrown as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        authClient.validate();
        return authClient;
    }

    public static Builder newBuilder(String channelId, String channelSecret) {
        return new Builder(channelId, channelSecret);
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelSecret() {
        return this.channelSecret;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        boolean hasSecret = true;
        // The message embeds the rejected value in brackets: "ChannelId is invalid [null]" for a
        // null id, or "ChannelId is invalid []" for an empty one. The id is checked before the
        // secret, so only the first failure is reported.
        Preconditions.checkArgument(TextUtils.isEmpty(this.channelId) ^ true, "ChannelId is invalid [" + this.channelId + "]");
        if (TextUtils.isEmpty(this.channelSecret)) {
            hasSecret = false;
        }
        Preconditions.checkArgument(hasSecret, "ChannelSecret is invalid [" + this.channelSecret + "]");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final String channelId;
        private final String channelSecret;

        /**
         * Private, so builders come only from newBuilder.
         */
        private Builder(String channelId, String channelSecret) {
            this.channelId = channelId;
            this.channelSecret = channelSecret;
        }

        @Override
        public ChannelInfo build() {
            ChannelInfo channelData = new ChannelInfo(this);
            channelData.validate();
            return channelData;
        }
    }
}
