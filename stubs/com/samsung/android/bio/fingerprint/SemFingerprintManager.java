/*
 * Keeps one shared static device instance. authenticate ignores its crypto, handler, user id and
 * attributes arguments and only records the callback. Results reach that callback synchronously
 * from present, on the caller's thread, rather than from a sensor. A cancel clears the request
 * only while it is still the latest one.
 */
package com.samsung.android.bio.fingerprint;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Samsung platform's fingerprint manager (a device sensor; no registry serves
 * it). One sensor per process: the start command and tests enrol fingers and present a finger to
 * the request in progress. Five no-matches in a row lock the sensor out for 30 s (error 7).
 */
public class SemFingerprintManager {
    public static final Set<Integer> enrolled = new HashSet<>();
    public static int sensorPosition = 1;
    public static final Rect sensorArea = new Rect(480, 2000, 600, 2120);
    public static SemFingerprintManager device;

    int failures;
    long lockoutUntil;
    AuthenticationCallback pending;

    public static SemFingerprintManager createInstance(Context context) {
        if (device == null) {
            device = new SemFingerprintManager();
        }
        return device;
    }

    public boolean hasEnrolledFingerprints() {
        return !enrolled.isEmpty();
    }

    public Characteristics getCharacteristics() {
        return new Characteristics();
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
            Handler handler, int userId, Bundle attributes) {
        if (SystemClock.elapsedRealtime() < lockoutUntil) {
            callback.onAuthenticationError(7, "Too many attempts. Try again later.");
            return;
        }
        pending = callback;
        if (cancel != null) {
            cancel.setOnCancelListener(() -> {
                if (pending == callback) {
                    pending = null;
                }
            });
        }
    }

    /** The device side: a finger touches the sensor. Returns false when no request is waiting. */
    public static boolean present(int finger) {
        SemFingerprintManager manager = device;
        AuthenticationCallback callback = manager == null ? null : manager.pending;
        if (callback == null) {
            return false;
        }
        if (enrolled.contains(finger)) {
            manager.failures = 0;
            manager.pending = null;
            callback.onAuthenticationSucceeded(new AuthenticationResult());
        } else if (++manager.failures % 5 != 0) {
            callback.onAuthenticationFailed();
        } else {
            manager.pending = null;
            manager.lockoutUntil = SystemClock.elapsedRealtime() + 30000L;
            callback.onAuthenticationError(7, "Too many attempts. Try again later.");
        }
        return true;
    }

    public static class CryptoObject {
    }

    public static class AuthenticationResult {
    }

    public static class Characteristics {
        public int getSensorPosition() {
            return sensorPosition;
        }

        public Rect getSensorAreaInDisplay() {
            return new Rect(sensorArea);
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
