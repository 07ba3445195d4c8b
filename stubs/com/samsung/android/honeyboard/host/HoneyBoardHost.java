/* Stands in for the keyboard host app: it loads a plug-in board by class name, drives it the way
 * the keyboard does (create, callbacks, state, input view, board, search preview, teardown) and
 * keeps what the board sends back (committed text, logs, previews, delegated starts). */
package com.samsung.android.honeyboard.host;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo;
import com.samsung.android.honeyboard.plugins.board.PluginBeeCallback;
import com.samsung.android.honeyboard.plugins.board.PluginBeeInfo;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.honeyboard.plugins.board.PluginHoneyBoard;
import com.samsung.android.honeyboard.plugins.board.PluginSearchCallback;
import com.samsung.android.honeyboard.plugins.common.FileTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HoneyBoardHost implements PluginBoardCallback, PluginBeeCallback, PluginSearchCallback {
    public static final int API_VERSION = 4;
    public final List<String> committed = new ArrayList<>();
    public final List<Map<String, String>> logs = new ArrayList<>();
    public final List<Bundle> delegatedStarts = new ArrayList<>();
    public PluginHoneyBoard board;
    public PluginBeeInfo beeInfo;
    public View searchPreview;
    public int switches;

    /** Loads the board class, creates it with both contexts and hands it the host's callbacks. */
    public PluginHoneyBoard load(Context kbdContext, Context pluginContext, String className) throws Exception {
        board = (PluginHoneyBoard) pluginContext.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
        board.onCreate(kbdContext, pluginContext);
        board.setPluginBoardCallback(this);
        board.setPluginBeeCallback(this);
        board.onBind();
        return board;
    }

    /** The keyboard opens for an editor: state, then the board for the search term (or none). */
    public View open(String configJson, String searchTerm) {
        board.updateState(configJson);
        board.onStartInputView(false);
        return board.getBoardView(new BoardRequestInfo().put(BoardRequestInfo.BOARD_SEARCH_TERM, searchTerm));
    }

    /** Asks for a search preview; the answer, if any, is in searchPreview. */
    public boolean preview(String searchTerm) {
        searchPreview = null;
        return board.requestSearchPreview(new BoardRequestInfo().put(BoardRequestInfo.BOARD_SEARCH_TERM, searchTerm), this);
    }

    public void close() {
        board.onFinishInputView();
        board.onUnbind();
        board.onDestroy();
    }

    @Override
    public int getApiVersion() {
        return API_VERSION;
    }

    @Override
    public void commitText(String text) {
        committed.add(text);
    }

    @Override
    public void commitText(String text, PersistableBundle options) {
        committed.add(text);
    }

    @Override
    public void commitContentUri(Uri uri, String description) {
        committed.add(uri.toString());
    }

    @Override
    public void commitContentUri(Uri uri, String mime, FileTransformation transformation, PersistableBundle options) {
        committed.add(uri.toString());
    }

    @Override
    public boolean checkPermissions(String... permissions) {
        return true;
    }

    @Override
    public int getBackspaceRepeatInterval() {
        return 50;
    }

    @Override
    public void longPressBackspaceKey() {
    }

    @Override
    public void pressBackspaceKey() {
    }

    @Override
    public void performBackspaceAction(int action) {
    }

    @Override
    public void performEditorAction() {
    }

    @Override
    public void playTouchFeedback() {
    }

    @Override
    public void resizeBoardView(int boardHeightInPercent) {
    }

    @Override
    public Bundle sendExtraData(Bundle bundle) {
        return new Bundle();
    }

    @Override
    public void sendLog(Map<String, String> map, Bundle extraData) {
        logs.add(map);
    }

    @Override
    public void setBackspaceFabVisibility(boolean isVisible) {
    }

    @Override
    public void startActivityDelegate(Bundle options) {
        delegatedStarts.add(options);
    }

    @Override
    public void switchToDefaultBoard() {
        switches++;
    }

    @Override
    public void switchToDefaultViewSize() {
    }

    @Override
    public void switchToMyBoard() {
        switches++;
    }

    @Override
    public void switchToMyExpressionBoard() {
        switches++;
    }

    @Override
    public void switchToSearchBoard() {
        switches++;
    }

    @Override
    public void addShortCut(String pluginId, PluginBeeInfo info) {
    }

    @Override
    public void removeShortCut(String beeActionName) {
    }

    @Override
    public void showBadge() {
    }

    @Override
    public void showToolTip(String text) {
    }

    @Override
    public void updateBeeInfo(PluginBeeInfo info, String pluginId) {
        beeInfo = info;
    }

    @Override
    public void responseSearchPreview(View view, Bundle extras) {
        searchPreview = view;
    }
}
