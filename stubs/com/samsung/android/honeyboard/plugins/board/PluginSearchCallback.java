/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.board;

import android.os.Bundle;
import android.view.View;

/** Where a plug-in answers the host's search requests. */
public interface PluginSearchCallback {
    void responseSearchPreview(View view, Bundle extras);
}
