package com.samsung.android.feature;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Samsung platform's floating feature table (a device API). The start command and
 * tests put the device's features in features; an absent one reads as false.
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();
    public final Map<String, String> features = new HashMap<>();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(features.get(key));
    }
}
