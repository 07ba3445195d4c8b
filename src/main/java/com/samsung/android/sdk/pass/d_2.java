/*
 * Runnable that passes event 11 to onReady and event 12 to onStarted on the object returned by
 * SpassFingerprint.c_2.a, doing nothing when that is null. Every other id is ignored here,
 * including 13, which e_2 handles.
 */
package com.samsung.android.sdk.pass;

import com.samsung.android.fingerprint.FingerprintEvent;

final class d_2 implements Runnable {
    private final FingerprintEvent b;
    private SpassFingerprint.c_2 a;

    public d_2(SpassFingerprint.c_2 readyCallbackHolder, FingerprintEvent fingerprintEvent) {
        this.a = readyCallbackHolder;
        this.b = fingerprintEvent;
    }

    @Override
    public final void run() {
        if (SpassFingerprint.c_2.a(this.a) != null) {
            int eventId = this.b.eventId;
            if (eventId == 11) {
                SpassFingerprint.c_2.a(this.a).onReady();
            } else if (eventId == 12) {
                SpassFingerprint.c_2.a(this.a).onStarted();
            }
        }
    }
}
