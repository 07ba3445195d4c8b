/*
 * Describes a certificate operation as an operation code plus an info string, and converts it to
 * and from JSON. The code must be one of the five strings in OPERATION_LIST, and
 * CertificateResponse checks against the same list. Both the builder and fromJson run validate
 * before returning, so an invalid request surfaces as IllegalArgumentException instead of as an
 * object.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class CertificateRequest implements Message {
    /**
     * Package-visible and shared with CertificateResponse. The field initializer runs before the
     * static block below fills the list, because static initializers run in textual order.
     */
    static ArrayList<String> OPERATION_LIST = new ArrayList<>();
    private final String certificateCode;
    private final String certificateInfo;

    private CertificateRequest(Builder builder) {
        this.certificateCode = builder.certificateCode;
        this.certificateInfo = builder.certificateInfo;
    }

    public static CertificateRequest fromJson(String json) {
        CertificateRequest certificationData;
        try {
            // Gson sets the fields directly, bypassing the builder, so only the validate call
            // below guards decoded requests.
            certificationData = GsonHelper.fromJson(json, CertificateRequest.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        certificationData.validate();
        return certificationData;
    }

    public static Builder newBuilder(String certificateCode, String certificateInfo) {
        return new Builder(certificateCode, certificateInfo);
    }

    public String getCertificateCode() {
        return this.certificateCode;
    }

    public String getCertificateInfo() {
        return this.certificateInfo;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Gives the same JSON as toJson, so logging a request prints certificateInfo in full.
        return toJson();
    }

    @Override
    public void validate() {
        // contains compares with equals, so matching is exact and case-sensitive.
        // "certificate_issue" passes, while "CERTIFICATE_ISSUE" and null both fail.
        Preconditions.checkArgument(OPERATION_LIST.contains(this.certificateCode), "certificationCode is invalid");
        // TextUtils.isEmpty treats null and "" alike, so both are rejected.
        boolean hasInfo = !TextUtils.isEmpty(this.certificateInfo);
        Preconditions.checkArgument(hasInfo, "certificateInfo is invalid");
    }

    static {
        OPERATION_LIST.add("certificate_issue");
        OPERATION_LIST.add("certificate_re_issue");
        OPERATION_LIST.add("certificate_revoke");
        OPERATION_LIST.add("certificate_update");
        OPERATION_LIST.add("certificate_online_verify");
    }

    /**
     * These constants repeat the five strings added to OPERATION_LIST. A new operation has to be
     * added in both places, or validate rejects the new code.
     */
    public @interface CertificateOperation {
        public static final String CERTIFICATE_ISSUE = "certificate_issue";
        public static final String CERTIFICATE_ONLINE_VERIFY = "certificate_online_verify";
        public static final String CERTIFICATE_REVOKE = "certificate_revoke";
        public static final String CERTIFICATE_RE_ISSUE = "certificate_re_issue";
        public static final String CERTIFICATE_UPDATE = "certificate_update";
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final String certificateCode;
        private final String certificateInfo;

        /**
         * Private, so callers get a builder only through newBuilder.
         */
        private Builder(String certificateCode, String certificateInfo) {
            this.certificateCode = certificateCode;
            this.certificateInfo = certificateInfo;
        }

        @Override
        public CertificateRequest build() {
            CertificateRequest certificationData = new CertificateRequest(this);
            certificationData.validate();
            return certificationData;
        }
    }
}
