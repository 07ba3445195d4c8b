/*
 * Two-outcome callback through which PassController.initializePass reports its result.
 */
package app.autofill.util;

public interface AuthCallback {
    void onFailure();

    void onSuccess();
}
