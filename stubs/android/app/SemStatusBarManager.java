package android.app;

/**
 * Stand-in for the Samsung platform's status bar manager (a device API). disable keeps the flags
 * last asked for, 0 meaning everything enabled again.
 */
public class SemStatusBarManager {
    public int disabledFlags;

    public void disable(int what) {
        disabledFlags = what;
    }
}
