/*
 * Carries signed data for verification, plus an optional result hash and a file descriptor for
 * large plain data, and converts it to and from JSON. Instances come either from the builder or
 * from fromJson. Both paths run validate before returning, so any instance handed out has
 * non-empty p7SignedData. Bad input of any kind surfaces as IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.common.base.Preconditions;

public class CertificateP7VerifyInfo implements Message {
    private final byte[] p7SignedData;
    private final byte[] resultHash;
    private final ParcelFileDescriptor largePlainData;

    private CertificateP7VerifyInfo(Builder builder) {
        this.p7SignedData = builder.p7SignedData;
        this.resultHash = builder.resultHash;
        this.largePlainData = builder.largePlainData;
    }

    public static CertificateP7VerifyInfo fromJson(String json) {
        CertificateP7VerifyInfo certificateP7VerifyInfo;
        try {
            // Gson fills the final fields by reflection without running the private constructor,
            // so the validate call below is the only check on decoded input.
            certificateP7VerifyInfo = GsonHelper.fromJson(json, CertificateP7VerifyInfo.class);
        } catch (JsonSyntaxException e) {
            // Each parse failure type is rewrapped so that callers only need to catch
            // IllegalArgumentException, the same type validate throws.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        certificateP7VerifyInfo.validate();
        return certificateP7VerifyInfo;
    }

    public static Builder newBuilder(byte[] p7SignedData, byte[] resultHash, ParcelFileDescriptor largePlainData) {
        return new Builder(p7SignedData, resultHash, largePlainData);
    }

    public ParcelFileDescriptor getLargePlainData() {
        return this.largePlainData;
    }

    public byte[] getP7SignedData() {
        return this.p7SignedData;
    }

    public byte[] getResultHash() {
        return this.resultHash;
    }

    @Override
    public String toJson() {
        // Byte arrays go out as JSON arrays of numbers, which is Gson's default for byte[].
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Null and zero-length arrays both fail, while resultHash and largePlainData are not
        // checked and may be null. Example: new byte[0] makes isMissing true, and checkArgument
        // throws with the message below.
        boolean isMissing = this.p7SignedData == null || this.p7SignedData.length == 0;
        Preconditions.checkArgument(!isMissing, "p7SignedData is invalid");
    }

    public static final class Builder implements com.samsung.android.authfw.pass.sdk.v2.message.Message.Builder {
        private final ParcelFileDescriptor largePlainData;
        private final byte[] p7SignedData;
        private final byte[] resultHash;

        @Override
        public CertificateP7VerifyInfo build() {
            // Fields are taken by reference from the builder, so the caller's arrays are shared
            // with the built object and later changes to them show through the getters.
            CertificateP7VerifyInfo certificateP7VerifyInfo = new CertificateP7VerifyInfo(this);
            certificateP7VerifyInfo.validate();
            return certificateP7VerifyInfo;
        }

        public Builder(byte[] p7SignedData, byte[] resultHash, ParcelFileDescriptor largePlainData) {
            this.p7SignedData = p7SignedData;
            this.resultHash = resultHash;
            this.largePlainData = largePlainData;
        }
    }
}
