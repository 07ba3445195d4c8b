/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.config;

import org.json.JSONObject;

/** Reads the configuration the host sends to updateState, a JSON object. */
public final class HoneyBoardConfigCompat {
    private HoneyBoardConfigCompat() {
    }

    public static HoneyBoardConfiguration getConfiguration(String configData) {
        JSONObject json;
        try {
            json = new JSONObject(configData);
        } catch (Exception e) {
            json = new JSONObject();
        }
        HoneyBoardConfiguration configuration = new HoneyBoardConfiguration();
        configuration.isDexMode = json.optBoolean("isDexMode");
        configuration.editorInputType = json.optInt("editorInputType");
        configuration.viewExpandStatus = json.optString("viewExpandStatus", null);
        configuration.themeType = json.optInt("themeType");
        configuration.inputBindingUid = json.optInt("inputBindingUid");
        configuration.viewType = json.optInt("viewType");
        return configuration;
    }
}
