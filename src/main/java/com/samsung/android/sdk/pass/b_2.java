/*
 * Adapts the fingerprint manager's enroll-finish callback by calling onFinished on the
 * RegisterListener given at construction, once for each onEnrollFinish.
 */
package com.samsung.android.sdk.pass;

import com.samsung.android.fingerprint.FingerprintManager;

final class b_2 implements FingerprintManager.EnrollFinishListener {
    private final SpassFingerprint.RegisterListener a;

    public b_2(SpassFingerprint.RegisterListener registerListener) {
        this.a = registerListener;
    }

    @Override
    public final void onEnrollFinish() {
        this.a.onFinished();
    }
}
