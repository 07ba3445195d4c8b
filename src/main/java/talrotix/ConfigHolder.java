package talrotix;

import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfiguration;

/**
 * The keyboard host's configuration as last handed to the plug-in (null before that).
 */
public final class ConfigHolder {
    public static HoneyBoardConfiguration configuration;
    /** Whether the editor the keyboard serves takes a password (set with configuration). */
    public static boolean isPasswordInput;

    public static HoneyBoardConfiguration currentConfig() {
        return configuration;
    }
}
