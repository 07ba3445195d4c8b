package app.autofill.util;

/**
 * Marks an activity that hosts the fingerprint prompt fragment and owns its auth controller.
 */
public interface AuthEventListener {
}
