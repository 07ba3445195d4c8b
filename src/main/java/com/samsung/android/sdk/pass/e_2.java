/*
 * Runnable that handles only the finishing event, id 13, for the SpassFingerprint.c_2 path; every
 * other event is ignored. Unlike c_2, it always calls onCompleted right after onFinished. It then
 * passes -1 and two nulls to the SpassFingerprint.a overloads, and calls l when k returns
 * non-null.
 */
package com.samsung.android.sdk.pass;

import android.graphics.drawable.Drawable;

import com.samsung.android.fingerprint.FingerprintEvent;

final class e_2 implements Runnable {
    private final FingerprintEvent b;
    private final SpassFingerprint.IdentifyListener c;
    private SpassFingerprint.c_2 a;

    public e_2(SpassFingerprint.c_2 readyCallbackHolder, FingerprintEvent fingerprintEvent, SpassFingerprint.IdentifyListener identifyListener) {
        this.a = readyCallbackHolder;
        this.b = fingerprintEvent;
        this.c = identifyListener;
    }

    @Override
    public final void run() {
        if (this.b.eventId == 13) {
            SpassFingerprint.a(SpassFingerprint.c_2.b(this.a), this.b.getFingerIndex());
            // Feedback and animation are passed on only for eventStatus 12; other statuses pass
            // just the finger index before the listener is told.
            if (this.b.eventStatus == 12) {
                SpassFingerprint.a(SpassFingerprint.c_2.b(this.a), this.b.getImageQualityFeedback());
                SpassFingerprint.a(SpassFingerprint.c_2.b(this.a), SpassFingerprint.d(SpassFingerprint.c_2.b(this.a)).getImageQualityAnimation(this.b.getImageQuality(), SpassFingerprint.h(SpassFingerprint.c_2.b(this.a))));
            }
            this.c.onFinished(SpassFingerprint.a(this.b.eventStatus));
            this.c.onCompleted();
            SpassFingerprint.a(SpassFingerprint.c_2.b(this.a), -1);
            SpassFingerprint.a(SpassFingerprint.c_2.b(this.a), (String) null);
            SpassFingerprint.a(SpassFingerprint.c_2.b(this.a), (Drawable) null);
            if (SpassFingerprint.k(SpassFingerprint.c_2.b(this.a)) != null) {
                SpassFingerprint.l(SpassFingerprint.c_2.b(this.a));
            }
            if (!SpassFingerprint.i(SpassFingerprint.c_2.b(this.a))) {
                SpassFingerprint.j(SpassFingerprint.c_2.b(this.a));
                // A SecurityException from b is replaced by one naming the required permission. It
                // is thrown after onFinished and onCompleted have already run.
                try {
                    SpassFingerprint.b(SpassFingerprint.c_2.b(this.a), "IdentifyListener.onFinished");
                } catch (SecurityException e) {
                    throw new SecurityException("com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission is required.");
                }
            }
        }
    }
}
