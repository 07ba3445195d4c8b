package com.samsung.android.view;

/**
 * Stand-in for the Samsung platform's window manager (a device API): tests and the start command
 * set whether the foldable device is folded.
 */
public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();
    public boolean folded;

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isFolded() {
        return folded;
    }
}
