package entrycheck;

public final class EntryCasts {
    /** Fails on a missing entry. */
    public static Object requireEntry(Object entry) {
        if (entry == null) {
            throw new NullPointerException("entry");
        }
        return entry;
    }
}
