/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.config;

/** The host's keyboard state as the plug-in sees it. */
public class HoneyBoardConfiguration {
    public boolean isDexMode;
    public int editorInputType;
    String viewExpandStatus;
    String viewType;

    public String getViewExpandStatus() {
        return viewExpandStatus;
    }

    public String getViewType() {
        return viewType;
    }
}
