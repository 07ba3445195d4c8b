package com.samsung.android.desktopmode;

/**
 * Stand-in for the Samsung platform's desktop mode state (a device API): the display type the
 * desktop runs on (101: the device's own screen).
 */
public class SemDesktopModeState {
    private final int displayType;

    public SemDesktopModeState(int displayType) {
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }
}
