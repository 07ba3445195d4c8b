/*
 * Holds the inputs for a revocation: encoded certificate bytes, a reason code, caAddress,
 * magicCode and a token, and converts them to and from JSON. Instances are created by the builder
 * or by fromJson, and each path runs validate. A returned instance therefore has a non-null
 * certificate array and a non-empty caAddress and token. Checks fail with IllegalArgumentException
 * in a fixed order, so the first missing field is the one reported.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateRevokeInfo implements Message {
    private final byte[] encodedX509Certificate;
    private final int revokeReason;
    private final String caAddress;
    private final byte[] magicCode;
    private final String certificationToken;

    private CertificateRevokeInfo(Builder builder) {
        this.encodedX509Certificate = builder.encodedX509Certificate;
        this.revokeReason = builder.revokeReason;
        this.caAddress = builder.caAddress;
        this.magicCode = builder.magicCode;
        this.certificationToken = builder.certificationToken;
    }

    public static CertificateRevokeInfo fromJson(String json) {
        CertificateRevokeInfo certificateRevokeInfo;
        try {
            // Gson sets the final fields by reflection without calling the constructor, so
            // validate below is the only check on parsed input.
            certificateRevokeInfo = GsonHelper.fromJson(json, CertificateRevokeInfo.class);
        } catch (JsonSyntaxException e) {
            // All four parse failure types become IllegalArgumentException, matching what validate
            // throws.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        certificateRevokeInfo.validate();
        return certificateRevokeInfo;
    }

    public static Builder newBuilder(byte[] encodedX509Certificate, int revokeReason, String caAddress, byte[] magicCode, String certificationToken) {
        return new Builder(encodedX509Certificate, revokeReason, caAddress, magicCode, certificationToken);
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

    public int getRevokeReason() {
        return this.revokeReason;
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
        // revokeReason and magicCode have no rule here, so any int and a null magicCode both pass.
        boolean hasToken = true;
        // Only null is rejected, and an empty array passes because its length is not checked.
        Preconditions.checkArgument(this.encodedX509Certificate != null, "encodedX509Certificate is invalid");
        // isEmpty(x) ^ true is the negation of isEmpty, so a null or "" address fails.
        Preconditions.checkArgument(TextUtils.isEmpty(this.caAddress) ^ true, "caAddress is invalid");
        // hasToken starts true and is cleared only when the token is null or empty.
        if (TextUtils.isEmpty(this.certificationToken)) {
            hasToken = false;
        }
        Preconditions.checkArgument(hasToken, "certificationToken is invalid");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final String caAddress;
        private final String certificationToken;
        private final byte[] encodedX509Certificate;
        private final byte[] magicCode;
        private final int revokeReason;

        @Override
        public CertificateRevokeInfo build() {
            CertificateRevokeInfo certificateRevokeInfo = new CertificateRevokeInfo(this);
            certificateRevokeInfo.validate();
            return certificateRevokeInfo;
        }

        /**
         * Public, so callers may construct a builder directly as well as through newBuilder. build
         * runs the same validate either way.
         */
        public Builder(byte[] encodedX509Certificate, int revokeReason, String caAddress, byte[] magicCode, String certificationToken) {
            this.encodedX509Certificate = encodedX509Certificate;
            this.revokeReason = revokeReason;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }
    }
}
