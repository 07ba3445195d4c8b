package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * One sub-region of a region: its key and its display name.
 */
public final class RegionData {
    private final String key;
    private final String name;

    public RegionData(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "[key:" + key + ",name:" + name + "]";
    }
}
