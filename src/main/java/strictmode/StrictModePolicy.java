package strictmode;

/** The penalties fragment strict mode applies; the default one has none. */
public final class StrictModePolicy {
}
