package com.samsung.android.camera.sdk.iris;

import android.content.Context;

import com.samsung.android.bio.iris.SemIrisManager;

/**
 * Stand-in for the iris camera SDK's manager (a device part, served by the vendor's SDK): it
 * reports the iris hardware of the device's iris sensor stand-in (SemIrisManager.hardware).
 */
public class SIrisManager {
    public static SIrisManager getSIrisManager(Context context) {
        return context == null ? null : new SIrisManager();
    }

    public boolean isHardwareDetected() {
        return SemIrisManager.hardware;
    }
}
