package com.samsung.android.desktopmode;

/**
 * Stand-in for the Samsung platform's desktop mode service (system service "desktopmode", a
 * device API). Tests that model a desktop set state; null means desktop mode is off.
 */
public class SemDesktopModeManager {
    public SemDesktopModeState state;

    public SemDesktopModeState getDesktopModeState() {
        return state;
    }
}
