/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.board;

import android.os.Bundle;

import com.samsung.android.honeyboard.plugins.annotations.Since;

/** What a plug-in may ask of the host's toolbar ("bee") entry. */
public interface PluginBeeCallback {
    int getApiVersion();

    void addShortCut(String pluginId, PluginBeeInfo beeInfo);

    void removeShortCut(String beeActionName);

    Bundle sendExtraData(Bundle bundle);

    void showBadge();

    void showToolTip(String text);

    @Since(2)
    void updateBeeInfo(PluginBeeInfo pluginBeeInfo, String pluginId);
}
