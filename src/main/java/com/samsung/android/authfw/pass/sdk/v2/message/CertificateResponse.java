/*
 * Reports the outcome of a certificate operation: the operation code it answers, an integer error
 * code and an optional extra result string, with JSON conversion. Validation reuses
 * CertificateRequest.OPERATION_LIST, so a response is accepted only for the same five codes a
 * request allows. build and fromJson both validate before returning, and failures come out as
 * IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateResponse implements Message {
    private final String certificateCode;
    private final int errorCode;
    private final String additionalResult;

    private CertificateResponse(Builder builder) {
        this.certificateCode = builder.certificateCode;
        this.errorCode = builder.errorCode;
        this.additionalResult = builder.additionalResult;
    }

    public static CertificateResponse fromJson(String json) {
        CertificateResponse certificationResponse;
        try {
            // Gson fills the fields without the builder, so a missing errorCode in the JSON
            // decodes as 0.
            certificationResponse = GsonHelper.fromJson(json, CertificateResponse.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        certificationResponse.validate();
        return certificationResponse;
    }

    /**
     * The value passed here is stored as certificateCode, which is also the JSON key.
     */
    public static Builder newBuilder(String certificationCode, int errorCode) {
        return new Builder(certificationCode, errorCode);
    }

    public String getAdditionalResult() {
        return this.additionalResult;
    }

    public String getCertificateCode() {
        return this.certificateCode;
    }

    public int getErrorCode() {
        return this.errorCode;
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
        // Only the code is checked. errorCode may be any int, including negative ones, and
        // additionalResult may be null.
        Preconditions.checkArgument(CertificateRequest.OPERATION_LIST.contains(this.certificateCode), "certificationCode is invalid");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        /**
         * Stays null unless setAdditionalResult is called. The shared Gson does not serialize
         * nulls, so toJson then leaves out the additionalResult key.
         */
        private String additionalResult = null;
        private final String certificateCode;
        private final int errorCode;

        @Override
        public CertificateResponse build() {
            CertificateResponse response = new CertificateResponse(this);
            response.validate();
            return response;
        }

        private Builder(String certificationCode, int errorCode) {
            this.certificateCode = certificationCode;
            this.errorCode = errorCode;
        }

        /**
         * Returns this for chaining, and validate places no rule on the value.
         */
        public Builder setAdditionalResult(String additionalResult) {
            this.additionalResult = additionalResult;
            return this;
        }
    }
}
