package app.bundle;

/**
 * Reads typed values by position; null where none is stored.
 */
public interface BundleReader {
    Boolean readBoolean(int index);
}
