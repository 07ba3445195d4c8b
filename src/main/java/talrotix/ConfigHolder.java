package talrotix;

import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfiguration;

/**
 * The keyboard host's configuration as last handed to the plug-in (null before that).
 */
public final class ConfigHolder {
    public static HoneyBoardConfiguration configuration;

    public static HoneyBoardConfiguration currentConfig() {
        return configuration;
    }
}
