package strictmode;

/** Holds the fragment strict mode policy in force. */
public final class StrictModeChecker {
    public static StrictModePolicy defaultPolicy = new StrictModePolicy();
}
