package shared;

/**
 * An object shared process-wide through PolicyUtil.sharedObject.
 */
public final class SharedObject {
}
