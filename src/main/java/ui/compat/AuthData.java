package ui.compat;

import java.util.Map;

/**
 * What one unlock request works on: the parsed structure metadata, the saved datasets matching it
 * (by key) and the key of the dataset the user picked.
 */
public final class AuthData {
    public Object metadata;
    public Map datasets;
    public String selectedKey;

    public AuthData(int kind) {
    }

    /** An API descriptor: its name, its client builder and the key its client is found by. */
    public String name;
    public Object clientBuilder;
    public Object clientKey;

    public AuthData(String name, Object clientBuilder, Object clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** A category button's repeat helper: the button, the main-thread handler and its repeat task. */
    public Object button;
    public Object handler;
    public Object repeatRunnable;

    public AuthData(Object button) {
        this.button = button;
        this.handler = new android.os.Handler(android.os.Looper.getMainLooper());
    }
}
