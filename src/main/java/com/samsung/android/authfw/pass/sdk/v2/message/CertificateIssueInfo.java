/*
 * Holds the inputs for a certificate issue: algorithm, reference number, auth code, CA code and
 * address, a byte array and a certification token. All seven values are fixed at Builder
 * construction. The Builder constructor is public, so new Builder(...) and newBuilder(...) give
 * the same result. build() and fromJson() both run validate(), which requires the five string
 * fields to be non-empty and does not check caCode or magicCode. toString() returns toJson().
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateIssueInfo implements Message {

    private final String algorithm;
    private final String refNumber;
    private final String authCode;
    private final int caCode;
    private final String caAddress;
    /**
     * The array is kept by reference, and getMagicCode() returns that same array. A caller who
     * changes its bytes changes this message and its later JSON output.
     */
    private final byte[] magicCode;
    private final String certificationToken;

    private CertificateIssueInfo(Builder builder){
        this.algorithm = builder.algorithm;
        this.refNumber = builder.refNumber;
        this.authCode = builder.authCode;
        this.caCode = builder.caCode;
        this.caAddress = builder.caAddress;
        this.magicCode = builder.magicCode;
        this.certificationToken = builder.certificationToken;
    }

    /**
     * Gson builds the object without the Builder, so validate() is what enforces the string rules
     * on parsed input.
     */
    public static CertificateIssueInfo fromJson(String serializeJson){
        CertificateIssueInfo message;
        try {
            message = GsonHelper.fromJson(serializeJson, CertificateIssueInfo.class);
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
     * A thin wrapper over the public Builder constructor that takes the same seven arguments in
     * the same order.
     */
    public static Builder newBuilder(String algorithm,
                                     String refNumber,
                                     String authCode,
                                     int caCode,
                                     String caAddress,
                                     byte[] magicCode,
                                     String certificationToken){
        return new Builder(algorithm, refNumber, authCode, caCode, caAddress, magicCode, certificationToken);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCaAddress() {
        return caAddress;
    }

    public int getCaCode() {
        return caCode;
    }

    public String getCertificationToken() {
        return certificationToken;
    }

    public byte[] getMagicCode() {
        return this.magicCode;
    }

    public String getRefNumber() {
        return refNumber;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString(){
        return toJson();
    }

    @Override
    public void validate() {
        // Checks run top to bottom, so the first failing field names the exception. For example,
        // if both algorithm and authCode are empty, the message reads "algorithm is invalid".
        Preconditions.checkArgument((!TextUtils.isEmpty(algorithm)), "algorithm is invalid");
        Preconditions.checkArgument((!TextUtils.isEmpty(refNumber)), "refNumber is invalid");
        Preconditions.checkArgument((!TextUtils.isEmpty(authCode)), "authCode is invalid");
        // caCode is integer
        Preconditions.checkArgument((!TextUtils.isEmpty(caAddress)), "caAddress is invalid");
        Preconditions.checkArgument((!TextUtils.isEmpty(certificationToken)), "certificationToken is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final String algorithm;
        private final String refNumber;
        private final String authCode;
        private final int caCode;
        private final String caAddress;
        private final byte[] magicCode;
        private final String certificationToken;

        /**
         * Stores every argument as given, with no copying and no checks. An invalid value fails
         * only in build().
         */
        public Builder(String algorithm,
                       String refNumber,
                       String authCode,
                       int caCode,
                       String caAddress,
                       byte[] magicCode,
                       String certificationToken){
            this.algorithm = algorithm;
            this.refNumber = refNumber;
            this.authCode = authCode;
            this.caCode = caCode;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }

        @Override
        public CertificateIssueInfo build(){
            // Validation is applied after construction, so a Builder with bad values still exists,
            // but it can never yield an instance.
            CertificateIssueInfo message = new CertificateIssueInfo(this);
            message.validate();
            return message;
        }
    }
}
