/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.board;

import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.samsung.android.honeyboard.plugins.annotations.Since;
import com.samsung.android.honeyboard.plugins.common.FileTransformation;

import java.util.Map;

/** What a board may ask of the keyboard host. */
public interface PluginBoardCallback {
    int getApiVersion();

    void commitText(String text);

    @Since(3)
    void commitText(String text, PersistableBundle options);

    void commitContentUri(Uri uri, String description);

    void commitContentUri(Uri uri, String mime, FileTransformation transformation, PersistableBundle options);

    boolean checkPermissions(String... permissions);

    int getBackspaceRepeatInterval();

    @Deprecated
    void longPressBackspaceKey();

    @Deprecated
    void pressBackspaceKey();

    void performBackspaceAction(int action);

    void performEditorAction();

    void playTouchFeedback();

    @Since(2)
    void resizeBoardView(int boardHeightInPercent);

    Bundle sendExtraData(Bundle bundle);

    void sendLog(Map<String, String> map, Bundle extraData);

    void setBackspaceFabVisibility(boolean isVisible);

    @Since(2)
    void startActivityDelegate(Bundle options);

    void switchToDefaultBoard();

    @Since(2)
    void switchToDefaultViewSize();

    void switchToMyBoard();

    void switchToMyExpressionBoard();

    void switchToSearchBoard();
}
