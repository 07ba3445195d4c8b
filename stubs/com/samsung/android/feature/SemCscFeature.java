package com.samsung.android.feature;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Samsung platform's carrier (CSC) feature table (a device API). The start command
 * and tests put the device's features in features; an absent one reads as false / the default.
 */
public class SemCscFeature {
    private static final SemCscFeature INSTANCE = new SemCscFeature();
    public final Map<String, String> features = new HashMap<>();

    public static SemCscFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(features.get(key));
    }

    public String getString(String key, String def) {
        String value = features.get(key);
        return value != null ? value : def;
    }
}
