package app.auth.handler;

/**
 * Told by OrientationHelper when the display rotation changes, so the auth view can be rebuilt for
 * the new rotation.
 */
public interface AuthStateListener {
    void rebuildAuthView();
}
