package com.samsung.android.emergencymode;

import android.content.Context;

/**
 * Stand-in for the Samsung platform's emergency (maximum power saving) mode manager (a device
 * API). The start command and tests set emergencyMode.
 */
public class SemEmergencyManager {
    public static boolean emergencyMode;

    public static boolean isEmergencyMode(Context context) {
        return emergencyMode;
    }
}
