/*
 * Holds the inputs for updating a certificate: an algorithm name, encoded certificate bytes,
 * caAddress, magicCode and a token, with JSON conversion. Objects come from the builder or from
 * fromJson, and both run validate before returning. A returned instance always has a non-empty
 * algorithm, caAddress and token and a non-null certificate array. The checks run in a fixed order
 * and throw IllegalArgumentException at the first failure.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateUpdateInfo implements Message {
    private final String algorithm;
    private final byte[] encodedX509Certificate;
    private final String caAddress;
    private final byte[] magicCode;
    private final String certificationToken;

    private CertificateUpdateInfo(Builder builder) {
        this.algorithm = builder.algorithm;
        this.encodedX509Certificate = builder.encodedX509Certificate;
        this.caAddress = builder.caAddress;
        this.magicCode = builder.magicCode;
        this.certificationToken = builder.certificationToken;
    }

    public static CertificateUpdateInfo fromJson(String json) {
        CertificateUpdateInfo certificateUpdateInfo;
        try {
            // Gson fills the fields directly, skipping the builder, so the validate call below is
            // what rejects incomplete JSON.
            certificateUpdateInfo = GsonHelper.fromJson(json, CertificateUpdateInfo.class);
        } catch (JsonSyntaxException e) {
            // Parse failures are rewrapped as IllegalArgumentException so callers see one
            // exception type for both bad syntax and bad content.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        certificateUpdateInfo.validate();
        return certificateUpdateInfo;
    }

    public static Builder newBuilder(String algorithm, byte[] encodedX509Certificate, String caAddress, byte[] magicCode, String certificationToken) {
        return new Builder(algorithm, encodedX509Certificate, caAddress, magicCode, certificationToken);
    }

    public String getAlgorithm() {
        return this.algorithm;
    }

    public String getCaAddress() {
        return this.caAddress;
    }

    public String getCertificationToken() {
        return this.certificationToken;
    }

    public byte[] getEncodedX509Certificate() {
        return this.encodedX509Certificate;
    }

    public byte[] getMagicCode() {
        return this.magicCode;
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
        // magicCode is never checked, so it may be null in a valid object.
        boolean hasToken = true;
        // Checked first, so input missing both algorithm and token reports the algorithm. Example:
        // algorithm "" makes isEmpty true, true ^ true is false, and checkArgument throws.
        Preconditions.checkArgument(TextUtils.isEmpty(this.algorithm) ^ true, "algorithm is invalid");
        // Only null fails, and an empty array is accepted.
        Preconditions.checkArgument(this.encodedX509Certificate != null, "encodedX509Certificate is invalid");
        Preconditions.checkArgument(TextUtils.isEmpty(this.caAddress) ^ true, "caAddress is invalid");
        // Null and "" both clear hasToken, which makes the check below throw.
        if (TextUtils.isEmpty(this.certificationToken)) {
            hasToken = false;
        }
        Preconditions.checkArgument(hasToken, "certificationToken is invalid");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final String algorithm;
        private final String caAddress;
        private final String certificationToken;
        private final byte[] encodedX509Certificate;
        private final byte[] magicCode;

        @Override
        public CertificateUpdateInfo build() {
            CertificateUpdateInfo certificateUpdateInfo = new CertificateUpdateInfo(this);
            certificateUpdateInfo.validate();
            return certificateUpdateInfo;
        }

        /**
         * Public, so a builder can be made without newBuilder. build still validates before
         * returning.
         */
        public Builder(String algorithm, byte[] encodedX509Certificate, String caAddress, byte[] magicCode, String certificationToken) {
            this.algorithm = algorithm;
            this.encodedX509Certificate = encodedX509Certificate;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }
    }
}
