/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.config;

/** The host's keyboard state as the plug-in sees it. */
public class HoneyBoardConfiguration {
    public boolean isDexMode;
    public int editorInputType;
    /** The keyboard theme (2, 3, 9, 10 light; 4, 5, 7, 8 dark; others default). */
    public int themeType;
    /** The uid of the app the keyboard is bound to. */
    public int inputBindingUid;
    String viewExpandStatus;
    int viewType;

    public String getViewExpandStatus() {
        return viewExpandStatus;
    }

    public int getViewType() {
        return viewType;
    }
}
