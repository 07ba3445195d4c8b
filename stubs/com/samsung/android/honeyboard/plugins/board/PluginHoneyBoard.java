/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.board;

import android.content.Context;
import android.view.View;

/** A board the keyboard host loads from a plug-in app and drives. */
public interface PluginHoneyBoard {
    int getVersion();

    int getApiVersion();

    void onCreate(Context kbdContext, Context pluginContext);

    void setPluginBoardCallback(PluginBoardCallback callback);

    void setPluginBeeCallback(PluginBeeCallback callback);

    /** 0 shown, 1 hidden for power saving, 2 hidden. */
    int getBeeVisibility();

    boolean isNotSupported();

    boolean isSecureBoard();

    View getBoardView(BoardRequestInfo boardRequestInfo);

    View requestExpressionHeaderView();

    boolean requestSearchKeywords(BoardRequestInfo boardRequestInfo, PluginSearchCallback callback);

    boolean requestSearchPreview(BoardRequestInfo boardRequestInfo, PluginSearchCallback callback);

    void updateState(String configData);

    boolean onHeaderClick();

    void onStartInputView(boolean restarting);

    void onFinishInputView();

    void pause();

    void resume();

    void onBind();

    void onUnbind();

    void onDestroy();
}
