/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.board;

import android.graphics.drawable.Icon;

/** The toolbar entry's icon, label and description. */
public class PluginBeeInfo {
    public final Icon icon;
    public final int label;
    public final int description;

    public PluginBeeInfo(Icon icon, int label, int description) {
        this.icon = icon;
        this.label = label;
        this.description = description;
    }
}
