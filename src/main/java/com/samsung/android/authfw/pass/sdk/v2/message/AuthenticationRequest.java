/*
 * Carries an operation code, a type and an opaque request string, each checked before an instance
 * is handed out. The static OPERATION_LIST and TYPE_LIST are filled once from the Operation and
 * Type constants. AuthenticationResponse.validate() also reads them, so a new code needs both a
 * constant and a list entry to be accepted anywhere. Builder.build() and fromJson() both finish
 * with validate(). toJson() and toString() return the same Gson text.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class AuthenticationRequest implements Message {

    /**
     * Used here only as a holder of string constants. validate() matches these values by exact,
     * case-sensitive equality.
     */
    public @interface Operation{
        String AUTHENTICATION_SAAS_BIND = "authentication_saas_bind";
        String AUTHENTICATION_SAAS_AUTH = "authentication_saas_auth";
        String AUTHENTICATION_SAAS_UNBIND = "authentication_saas_unbind";
        String AUTHENTICATION_CI_AUTH = "authentication_ci_auth";
    }

    public @interface Type{
        String TYPE_PRE = "type_pre";
        String TYPE_POST = "type_post";
        String TYPE_ALL = "type_all";
    }

    /**
     * Package-private so AuthenticationResponse can share the same allowed sets. Both lists are
     * filled only by the static block below.
     */
    static ArrayList<String> OPERATION_LIST = new ArrayList<String>();
    static ArrayList<String> TYPE_LIST = new ArrayList<String>();

    static {
        // Insertion order has no effect, because the lists are used only through contains().
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_BIND);
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_AUTH);
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_UNBIND);
        OPERATION_LIST.add(Operation.AUTHENTICATION_CI_AUTH);

        TYPE_LIST.add(Type.TYPE_PRE);
        TYPE_LIST.add(Type.TYPE_POST);
        TYPE_LIST.add(Type.TYPE_ALL);
    }

    private final String authenticationCode;
    private final String type;
    private final String request;

    private AuthenticationRequest(Builder builder) {
        this.authenticationCode = builder.authenticationCode;
        this.type = builder.type;
        this.request = builder.request;
    }

    public static AuthenticationRequest fromJson(String serializeJson) {
        AuthenticationRequest message;
        try {
            message = GsonHelper.fromJson(serializeJson, AuthenticationRequest.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        message.validate();

        return message;
    }

    /**
     * No check happens until build(), so invalid arguments surface as IllegalArgumentException
     * from build(), not from here.
     */
    public static Builder newBuilder(String authenticationCode, String type, String request) {
        return new Builder(authenticationCode, type, request);
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public String getRequest() {
        return request;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Returns the full JSON, so logging an instance prints the request string as well.
        return toJson();
    }

    @Override
    public void validate() {
        // ArrayList.contains uses equals(). For example, "AUTHENTICATION_SAAS_AUTH" in upper case
        // fails, and null fails because no entry is null.
        Preconditions.checkArgument(OPERATION_LIST.contains(authenticationCode), "OperationCode is invalid [" + authenticationCode + "]");
        Preconditions.checkArgument(TYPE_LIST.contains(type), "Type is invalid [" + type + "]");
        // The request content is not parsed here. Only null or "" is rejected.
        Preconditions.checkArgument(!TextUtils.isEmpty(request), "request is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final String authenticationCode;
        private final String type;
        private final String request;

        private Builder(String authenticationCode, String type, String request) {
            this.authenticationCode = authenticationCode;
            this.type = type;
            this.request = request;
        }

        @Override
        public AuthenticationRequest build() {
            // Validation is applied to the built object, the same way fromJson() applies it to
            // parsed objects.
            AuthenticationRequest request = new AuthenticationRequest(this);
            request.validate();
            return request;
        }
    }
}
