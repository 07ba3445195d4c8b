package com.samsung.android.bio.iris;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.SecureRandom;

/**
 * Stand-in for the Samsung platform's iris manager (a device sensor; no registry serves it). The
 * start command and tests enrol irises and present matching or other eyes to the request in
 * progress; a match hands back a fresh token.
 */
public class SemIrisManager {
    public static boolean enrolled;
    public static boolean hardware = true;
    public static SemIrisManager device;

    public int viewType;
    AuthenticationCallback pending;

    public static SemIrisManager getInstance(Context context) {
        if (!hardware) {
            return null;
        }
        if (device == null) {
            device = new SemIrisManager();
        }
        return device;
    }

    public boolean hasEnrolledIris() {
        return enrolled;
    }

    public void setIrisViewType(int type) {
        viewType = type;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, View preview, Bundle options) {
        pending = callback;
        if (cancel != null) {
            cancel.setOnCancelListener(() -> {
                if (pending == callback) {
                    pending = null;
                }
            });
        }
    }

    /** The device side: eyes in front of the camera. Returns false when no request is waiting. */
    public static boolean present(boolean matching) {
        AuthenticationCallback callback = device == null ? null : device.pending;
        if (callback == null) {
            return false;
        }
        if (matching && enrolled) {
            device.pending = null;
            byte[] token = new byte[32];
            new SecureRandom().nextBytes(token);
            callback.onAuthenticationSucceeded(new AuthenticationResult(token));
        } else {
            callback.onAuthenticationFailed();
        }
        return true;
    }

    public static class CryptoObject {
        public CryptoObject(javax.crypto.Cipher cipher) {
        }
    }

    public static class AuthenticationResult {
        private final byte[] token;

        public AuthenticationResult(byte[] token) {
            this.token = token;
        }

        public byte[] getToken() {
            return token;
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
