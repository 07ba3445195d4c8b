/*
 * Carries signed data bytes, a CA code, an ocspAddress string and optional extra JSON for an
 * online verification request. Values are fixed in the public Builder constructor, which
 * newBuilder wraps. build() and fromJson() both run validate(). validate() requires the byte array
 * to be non-null and non-empty and ocspAddress to be non-empty, and leaves caCode and
 * additionalDataJson unchecked. toString() returns the JSON form.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateOnlineVerifyInfo implements Message {

    /**
     * Held by reference, and getP7SignedData() returns this same array, so changes made through it
     * show in this message.
     */
    private final byte[] p7SignedData;
    private final int caCode;
    private final String ocspAddress;
    private final String additionalDataJson;

    private CertificateOnlineVerifyInfo(Builder builder){
        this.p7SignedData = builder.p7SignedData;
        this.caCode = builder.caCode;
        this.ocspAddress = builder.ocspAddress;
        this.additionalDataJson = builder.additionalDataJson;
    }

    /**
     * Any parse failure becomes IllegalArgumentException, and the validate() call below then
     * applies the field rules to the parsed values.
     */
    public static CertificateOnlineVerifyInfo fromJson(String serializeJson){
        CertificateOnlineVerifyInfo message;
        try {
            message = GsonHelper.fromJson(serializeJson, CertificateOnlineVerifyInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        message.validate();

        return message;
    }

    public static Builder newBuilder(byte[] p7SignedData,
                                     int caCode,
                                     String ocspAddress,
                                     String additionalDataJson){
        return new Builder(p7SignedData, caCode, ocspAddress, additionalDataJson);
    }

    public String getAdditionalDataJson() {
        return additionalDataJson;
    }

    public int getCaCode() {
        return caCode;
    }

    public String getOcspAddress() {
        return ocspAddress;
    }

    public byte[] getP7SignedData() {
        return p7SignedData;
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
        // The null test comes first so that length is never read on null. A zero-length array,
        // such as new byte[0], fails just like null.
        Preconditions.checkArgument((p7SignedData != null && p7SignedData.length != 0), "p7SignedData is invalid");
        // caCode is integer
        Preconditions.checkArgument((!TextUtils.isEmpty(ocspAddress)), "ocspAddress is invalid");
    }

    public static final class Builder implements Message.Builder {

        private final byte[] p7SignedData;
        private final int caCode;
        private final String ocspAddress;
        private final String additionalDataJson;

        /**
         * The Builder does no copying or checking. All rules are applied only when build() calls
         * validate().
         */
        public Builder(byte[] p7SignedData,
                       int caCode,
               String ocspAddress,
                String additionalDataJson){
            this.p7SignedData = p7SignedData;
            this.caCode = caCode;
            this.ocspAddress = ocspAddress;
            this.additionalDataJson = additionalDataJson;
        }

        @Override
        public CertificateOnlineVerifyInfo build(){
            // build() is the only path from the Builder to an instance, and it always validates
            // first.
            CertificateOnlineVerifyInfo message = new CertificateOnlineVerifyInfo(this);
            message.validate();
            return message;
        }
    }
}
