/*
 * Collects the inputs for a signing request: algorithm, authenticator, certificate-token JSON,
 * additional-data JSON, an encoded certificate, and the data to sign, given as a byte array or as
 * a ParcelFileDescriptor. A detachedMode flag is also carried. Instances come from the public
 * Builder constructor, newBuilder, or fromJson. Both build() and fromJson() run validate(), which
 * requires algorithm, certTokenJson and additionalDataJson to be non-empty. authenticator,
 * encodedX509Certificate, plainData, largePlainData and detachedMode are not checked, so an
 * instance may hold both data sources or neither.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateP7SignInfo implements Message {
    private final String algorithm;
    private final String authenticator;
    private final String certTokenJson;
    private final String additionalDataJson;
    private final byte[] encodedX509Certificate;

    /**
     * validate() neither requires this array nor forbids it alongside largePlainData. Code that
     * reads the message decides which source applies.
     */
    private final byte[] plainData;

    /**
     * This class only holds the descriptor. It never opens, reads or closes it, so closing it is
     * left to whoever created it.
     */
    private final ParcelFileDescriptor largePlainData;

    /**
     * Carried as given. Nothing in this class reads it apart from its getter.
     */
    private final boolean detachedMode;

    private CertificateP7SignInfo(Builder builder){
        this.algorithm = builder.algorithm;
        this.authenticator = builder.authenticator;
        this.certTokenJson = builder.certTokenJson;
        this.additionalDataJson = builder.additionalDataJson;
        this.encodedX509Certificate = builder.encodedX509Certificate;
        this.plainData = builder.plainData;
        this.largePlainData = builder.largePlainData;
        this.detachedMode = builder.detachedMode;
    }

    /**
     * Malformed JSON becomes IllegalArgumentException. Parsed values then pass through validate()
     * like built ones.
     */
    public static CertificateP7SignInfo fromJson(String serializeJson){
        CertificateP7SignInfo message;
        try {
            message = GsonHelper.fromJson(serializeJson, CertificateP7SignInfo.class);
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
     * A thin wrapper over the public Builder constructor that takes the same eight arguments in
     * the same order.
     */
    public static Builder newBuilder(String algorithm,
                                     String authenticator,
                                     String certTokenJson,
                                     String additionalDataJson,
                                     byte[] encodedX509Certificate,
                                     byte[] plainData,
                                     ParcelFileDescriptor largePlainData,
                                     boolean detachedMode){
        return new Builder(algorithm, authenticator, certTokenJson, additionalDataJson, encodedX509Certificate, plainData, largePlainData, detachedMode);
    }

    public String getAdditionalDataJson() {
        return additionalDataJson;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public String getCertTokenJson() {
        return certTokenJson;
    }

    /**
     * The boolean getter is named getDetachedMode rather than isDetachedMode, so callers must use
     * that name.
     */
    public boolean getDetachedMode() {
        return detachedMode;
    }

    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
    }

    public ParcelFileDescriptor getLargePlainData() {
        return largePlainData;
    }

    public byte[] getPlainData() {
        return plainData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument((!TextUtils.isEmpty(algorithm)), "algorithm is invalid");
        Preconditions.checkArgument((!TextUtils.isEmpty(certTokenJson)), "certTokenJson is invalid");
        // Here additionalDataJson is mandatory, while CertificateOnlineVerifyInfo leaves its field
        // of the same name unchecked.
        Preconditions.checkArgument((!TextUtils.isEmpty(additionalDataJson)), "additionalDataJson is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String algorithm;
        private final String authenticator;
        private final String certTokenJson;
        private final String additionalDataJson;
        private final byte[] encodedX509Certificate;

        private final byte[] plainData;

        private final ParcelFileDescriptor largePlainData;

        private final boolean detachedMode;

        /**
         * Arrays and the descriptor are stored by reference with no copy. The message shares them
         * with the caller.
         */
        public Builder(String algorithm,
                       String authenticator,
                       String certTokenJson,
                       String additionalDataJson,
                       byte[] encodedX509Certificate,
                       byte[] plainData,
                       ParcelFileDescriptor largePlainData,
                       boolean detachedMode){
            this.algorithm = algorithm;
            this.authenticator = authenticator;
            this.certTokenJson = certTokenJson;
            this.additionalDataJson = additionalDataJson;
            this.encodedX509Certificate = encodedX509Certificate;
            this.plainData = plainData;
            this.largePlainData = largePlainData;
            this.detachedMode = detachedMode;
        }

        @Override
        public CertificateP7SignInfo build(){
            // An instance exists only after all three required strings have passed validate().
            CertificateP7SignInfo message = new CertificateP7SignInfo(this);
            message.validate();
            return message;
        }
    }
}
