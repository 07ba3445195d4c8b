package com.samsung.android.sdk;

import android.os.Build;

/**
 * Stand-in for the Samsung SDK's vendor check (served by the device vendor's SDK): a device counts
 * as Samsung when its manufacturer says so (Robolectric's Build.MANUFACTURER can be set by a test).
 */
public final class SsdkVendorCheck {
    private SsdkVendorCheck() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
