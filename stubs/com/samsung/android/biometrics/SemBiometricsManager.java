package com.samsung.android.biometrics;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;

import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.bio.iris.SemIrisManager;

import java.security.SecureRandom;

/**
 * Stand-in for the Samsung platform's combined biometrics manager (face + iris scan on a device;
 * no registry serves it). It matches against the faces and irises enrolled on the face and iris
 * stand-ins; the start command and tests present a matching or other face to the request in
 * progress. A match returns the request's FIDO data signed over with a fresh nonce.
 */
public class SemBiometricsManager {
    public static SemBiometricsManager device;

    int requestedTypes;
    CryptoObject crypto;
    AuthenticationCallback pending;

    public static SemBiometricsManager getInstance(Context context) {
        if (device == null) {
            device = new SemBiometricsManager();
        }
        return device;
    }

    public void authenticate(int types, CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, int userId, Bundle options) {
        requestedTypes = types;
        this.crypto = crypto;
        pending = callback;
        if (cancel != null) {
            cancel.setOnCancelListener(() -> {
                if (pending == callback) {
                    pending = null;
                }
            });
        }
    }

    /** The device side: a face in front of the camera. Returns false when no request is waiting. */
    public static boolean present(boolean matching) {
        AuthenticationCallback callback = device == null ? null : device.pending;
        if (callback == null) {
            return false;
        }
        if (matching && (SemBioFaceManager.enrolled || SemIrisManager.enrolled)) {
            device.pending = null;
            byte[] request = device.crypto == null || device.crypto.fidoRequestData == null ? new byte[0] : device.crypto.fidoRequestData;
            byte[] result = new byte[request.length + 16];
            System.arraycopy(request, 0, result, 0, request.length);
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            System.arraycopy(nonce, 0, result, request.length, 16);
            CryptoObject done = new CryptoObject(null, request);
            done.fidoResultData = result;
            callback.onAuthenticationSucceeded(new AuthenticationResult(done));
        } else {
            callback.onAuthenticationFailed();
        }
        return true;
    }

    public static class CryptoObject {
        final byte[] fidoRequestData;
        byte[] fidoResultData;

        public CryptoObject(javax.crypto.Cipher cipher, byte[] fidoRequestData) {
            this.fidoRequestData = fidoRequestData;
        }

        public byte[] getFidoResultData() {
            return fidoResultData;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
