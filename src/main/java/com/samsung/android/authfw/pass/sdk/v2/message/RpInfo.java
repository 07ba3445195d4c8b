/*
 * Describes a calling app by id, version and package name, with JSON conversion. All three strings
 * must be non-null and non-empty. build and fromJson both run validate, so any instance they
 * return satisfies this, and any failure arrives as IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class RpInfo implements Message {
    private final String appId;
    private final String appVersion;
    private final String packageName;

    private RpInfo(Builder builder) {
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.packageName = builder.packageName;
    }

    public static RpInfo fromJson(String json) {
        RpInfo authRp;
        try {
            // Gson sets the fields without the builder, so the validate call below is the only
            // check on parsed JSON.
            authRp = GsonHelper.fromJson(json, RpInfo.class);
        } catch (JsonSyntaxException e) {
            // Parse errors are rewrapped so that callers catch the same IllegalArgumentException
            // that validate throws.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        authRp.validate();
        return authRp;
    }

    public static Builder newBuilder(String appId, String appVersion, String packageName) {
        return new Builder(appId, appVersion, packageName);
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Same JSON as toJson, so a logged RpInfo shows all three fields.
        return toJson();
    }

    @Override
    public void validate() {
        // Checks run in field order and stop at the first failure, whose message embeds the value;
        // for example an empty appVersion gives "AppVersion is invalid []". The ^ true inverts
        // isEmpty.
        Preconditions.checkArgument(TextUtils.isEmpty(this.appId) ^ true, "AppID is invalid [" + this.appId + "]");
        Preconditions.checkArgument(TextUtils.isEmpty(this.appVersion) ^ true, "AppVersion is invalid [" + this.appVersion + "]");
        Preconditions.checkArgument(TextUtils.isEmpty(this.packageName) ^ true, "PackageName is invalid [" + this.packageName + "]");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final String appId;
        private final String appVersion;
        private final String packageName;

        /**
         * Private, so the only way to get a builder is newBuilder.
         */
        private Builder(String appId, String appVersion, String packageName) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.packageName = packageName;
        }

        @Override
        public RpInfo build() {
            RpInfo authRp = new RpInfo(this);
            authRp.validate();
            return authRp;
        }
    }
}
