package app.auth;

/**
 * Told when the vault's service is connected.
 */
public interface InitializeListener {
    void onInitialized();
}
