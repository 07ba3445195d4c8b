/*
 * Wraps the iris and fingerprint managers that PassController uses to check biometric hardware and
 * enrolment. Each init method must run before its queries; until then the managers are null and
 * every query returns false.
 */
package app.autofill.util;

import android.util.Log;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.bio.iris.SemIrisManager;

public final class FingerprintSensor extends AutofillFlags {
    public SemIrisManager irisManager;
    public SemFingerprintManager fingerprintManager;
    public SemFingerprintManager.Characteristics fingerprintCharacteristics;

    public final boolean hasEnrolledIris() {
        SemIrisManager semIrisManager = irisManager;
        boolean hasEnrolledIris = false;
        if (semIrisManager != null) {
            hasEnrolledIris = semIrisManager.hasEnrolledIris();
        }
        return hasEnrolledIris;
    }

    public final boolean hasEnrolledFingerprint() {
        Log.d("[SPAF]SemUtils", "hasRegisteredFinger()");
        SemFingerprintManager semFingerprintManager = fingerprintManager;
        return semFingerprintManager != null && semFingerprintManager.hasEnrolledFingerprints();
    }

    public final void initFingerprint() {
        // context is the shared static AutofillFlags field that the PassController constructor
        // sets; enabled stays unchanged when no manager is returned.
        fingerprintManager = CommonUtil.getFingerprintManager(context);
        if (fingerprintManager != null) {
            fingerprintCharacteristics = fingerprintManager.getCharacteristics();
            enabled = true;
        }
    }

    public final void initIris() {
        // blocked is set even if getInstance returns null; hasEnrolledIris then returns false
        // through its null check.
        irisManager = SemIrisManager.getInstance(context);
        blocked = true;
    }

    public final boolean isHomeKeySensor() {
        Log.d("[SPAF]SemUtils", "isSensorPositionHomeKey()");
        // Only a reported position of exactly 1 gives true. Without characteristics, e.g. before
        // initFingerprint or with no manager, the result is false.
        if (fingerprintCharacteristics != null && fingerprintCharacteristics.getSensorPosition() == 1) {
            return true;
        }
        return false;
    }
}
