package com.samsung.android.fingerprint;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Samsung platform's old fingerprint manager (a device service; no registry
 * serves it): enrolment finishes through its listener, and a poor image quality gets an animation
 * (a plain coloured drawable here) asking for a better touch.
 */
public class FingerprintManager {
    public interface EnrollFinishListener {
        void onEnrollFinish();
    }

    public Drawable getImageQualityAnimation(int imageQuality, Context context) {
        return imageQuality == 0 ? null : new ColorDrawable(imageQuality);
    }
}
