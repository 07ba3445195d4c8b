/*
 * Holds three service ids, a verification type and a needAvt flag as an immutable message that
 * converts to and from JSON. Instances come either from newBuilder(...).build() or from
 * fromJson(). Both paths end in validate(), which throws IllegalArgumentException through
 * Preconditions when a field breaks the class rule. toJson() writes the fields through the shared
 * Gson from GsonHelper, and fromJson() reads them back, so the field names act as the JSON keys.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

/**
 * Every instance returned by build() or fromJson() has passed validate(). That means three
 * non-empty ids and a verificationType that AuthenticatorType accepts.
 */
public class AuthenticationInfo implements Message {

    private final String svcUserId;
    private final String svcEventId;
    private final String svcBizCode;
    private final int verificationType;
    private final boolean needAvt;

    /**
     * This shorter overload always sets needAvt to false. Use the five-argument form to request
     * true.
     */
    public static AuthenticationInfo.Builder newBuilder(String svcUserId, String svcEventId, String svcBizCode, int verificationType) {
        return new AuthenticationInfo.Builder(svcUserId, svcEventId, svcBizCode, verificationType, false);
    }

    public static AuthenticationInfo.Builder newBuilder(String svcUserId, String svcEventId, String svcBizCode, int verificationType, boolean needAvt) {
        return new AuthenticationInfo.Builder(svcUserId, svcEventId, svcBizCode, verificationType, needAvt);
    }

    /**
     * Copies the builder's values one by one. Validation happens afterwards in Builder.build(),
     * not here.
     */
    private AuthenticationInfo(AuthenticationInfo.Builder builder){
        svcUserId = builder.svcUserId;
        svcEventId = builder.svcEventId;
        svcBizCode = builder.svcBizCode;
        verificationType = builder.verificationType;
        needAvt = builder.needAvt;
    }

    /**
     * Gson fills the fields without going through the builder, so the validate() call below is the
     * only check on parsed data. Parse failures are rewrapped as IllegalArgumentException, so
     * callers catch one exception type for both malformed JSON and failed validation.
     */
    public static AuthenticationInfo fromJson(String serializeJson){
        AuthenticationInfo info;
        try {
            info = GsonHelper.fromJson(serializeJson, AuthenticationInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        info.validate();

        return info;
    }

    public String getSvcUserId(){
        return svcUserId;
    }

    public String getSvcEventId(){
        return svcEventId;
    }

    public String getSvcBizCode(){
        return svcBizCode;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public boolean isNeedAvt() {
        return needAvt;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty treats null and "" the same way, so a missing JSON key and an empty
        // string both fail. needAvt is never checked, and either boolean passes.
        Preconditions.checkArgument(!TextUtils.isEmpty(svcUserId), "SvcUserId is invalid [" + this.svcUserId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "SvcEventId is invalid [" + this.svcEventId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode), "SvcBizCode is invalid [" + this.svcBizCode + "]");
        // The int is accepted only if AuthenticatorType.contains reports it as known. The
        // exception message includes the rejected number.
        Preconditions.checkArgument(AuthenticatorType.contains(this.verificationType), "Invalid verificationType [" + this.verificationType + "]");
    }

    public static final class Builder implements Message.Builder {

        private final String svcUserId;
        private final String svcEventId;
        private final String svcBizCode;
        private final int verificationType;
        private final boolean needAvt;

        private Builder(String svcUserId, String svcEventId, String svcBizCode, int verificationType, boolean needAvt){
            this.svcUserId = svcUserId;
            this.svcEventId = svcEventId;
            this.svcBizCode = svcBizCode;
            this.verificationType = verificationType;
            this.needAvt = needAvt;
        }

        @Override
        public AuthenticationInfo build() {
            // Validation runs on the finished object, so build() and fromJson() enforce one shared
            // rule set.
            AuthenticationInfo result = new AuthenticationInfo(this);
            result.validate();
            return result;
        }
    }
}
