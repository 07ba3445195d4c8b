/*
 * Runnable that delivers one FingerprintEvent to an IdentifyListener, choosing callbacks by
 * eventId. The finishing event passes the finger index into SpassFingerprint static helpers, plus
 * image-quality feedback and animation when eventStatus is 12. It then calls onFinished, and only
 * afterward passes -1 and two nulls to those helpers. All shared state is reached through the
 * dispatcher given at construction, via SpassFingerprint.b_2.a.
 */
package com.samsung.android.sdk.pass;

import android.graphics.drawable.Drawable;

import com.samsung.android.fingerprint.FingerprintEvent;

final class c_2 implements Runnable {
    private final FingerprintEvent b;
    private final SpassFingerprint.IdentifyListener c;
    private SpassFingerprint.b_2 a;

    public c_2(SpassFingerprint.b_2 identifyDispatcher, FingerprintEvent fingerprintEvent, SpassFingerprint.IdentifyListener identifyListener) {
        this.a = identifyDispatcher;
        this.b = fingerprintEvent;
        this.c = identifyListener;
    }

    @Override
    public final void run() {
        // Ids 11 and 12 only call onReady or onStarted. Id 16 calls onCompleted only when
        // SpassFingerprint.b returns true. Any other id, for example 14, calls nothing.
        int eventId = this.b.eventId;
        if (eventId == 11) {
            this.c.onReady();
            return;
        }
        boolean shouldComplete = false;
        if (eventId == 12) {
            this.c.onStarted();
        } else if (eventId != 13) {
            if (eventId == 16 && SpassFingerprint.b(SpassFingerprint.b_2.a(this.a))) {
                shouldComplete = true;
            }
            if (shouldComplete) {
                this.c.onCompleted();
            }
        } else {
            SpassFingerprint.a(SpassFingerprint.b_2.a(this.a), this.b.getFingerIndex());
            if (this.b.eventStatus == 12) {
                SpassFingerprint.a(SpassFingerprint.b_2.a(this.a), this.b.getImageQualityFeedback());
                SpassFingerprint.a(SpassFingerprint.b_2.a(this.a), SpassFingerprint.d(SpassFingerprint.b_2.a(this.a)).getImageQualityAnimation(this.b.getImageQuality(), SpassFingerprint.h(SpassFingerprint.b_2.a(this.a))));
            }
            SpassFingerprint.IdentifyListener listener = this.c;
            SpassFingerprint.b_2.a(this.a);
            listener.onFinished(SpassFingerprint.a(this.b.eventStatus));
            SpassFingerprint.a(SpassFingerprint.b_2.a(this.a), -1);
            SpassFingerprint.a(SpassFingerprint.b_2.a(this.a), (String) null);
            SpassFingerprint.a(SpassFingerprint.b_2.a(this.a), (Drawable) null);
            if (!SpassFingerprint.i(SpassFingerprint.b_2.a(this.a))) {
                SpassFingerprint.j(SpassFingerprint.b_2.a(this.a));
                try {
                    // A SecurityException here is rethrown as a new one naming the permission the
                    // call needs.
                    SpassFingerprint.b(SpassFingerprint.b_2.a(this.a), "IdentifyListener.onFinished");
                } catch (SecurityException e) {
                    throw new SecurityException("com.samsung.android.providers.context.permission.WRITE_USE_APP_FEATURE_SURVEY permission is required.");
                }
            }
            // This is the inverse of the event 16 test, so while b's result is unchanged,
            // onCompleted comes either from this branch or from a later 16, never both.
            if (!SpassFingerprint.b(SpassFingerprint.b_2.a(this.a))) {
                this.c.onCompleted();
            }
        }
    }
}
