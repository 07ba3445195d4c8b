package disposal;

/** Releases a resource it was handed. */
public interface Disposer {
    void dispose(Object resource);
}
