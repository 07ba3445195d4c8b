/*
 * Wraps a PluginBoardCallback and forwards calls to it, with version checks on resizeBoardView,
 * startActivityDelegate, switchToDefaultViewSize and the options overload of commitText. For each
 * checked call it finds the interface method by reflection and takes its @Since value from
 * mApiVersionMap or from the annotation. It then compares that value with the base's
 * getApiVersion(). When the base's version is too low, the call is logged and dropped, except
 * commitText with options, which falls back to plain commitText. All other methods pass straight
 * through to the base.
 */
package com.samsung.android.honeyboard.plugins.board.wrapper;

import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.samsung.android.honeyboard.plugins.annotations.Since;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.honeyboard.plugins.common.FileTransformation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper class for {@link PluginBoardCallback} to add version checking functionality not to use a method marked with {@link Since}
 */
public class PluginBoardCallbackWrapper implements PluginBoardCallback {

    private static final String TAG = "PluginBoardCallbackWrapper";
    private final PluginBoardCallback mBase;
    private final Map<Method, Integer> mApiVersionMap = new HashMap<>();

    public PluginBoardCallbackWrapper(PluginBoardCallback base) {
        mBase = base;
    }

    /**
     * Class.getMethod searches public methods, inherited ones included. A missing signature yields
     * null, and each checked caller then logs a warning and drops the call.
     */
    private Method getMethod(Class<?> clazz, String name, Class<?>... parameters) {
        try {
            return clazz.getMethod(name, parameters);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private int getSinceVersion(Method method) {
        Integer version = mApiVersionMap.getOrDefault(method, 0);
        if (version != null && version > 0) {
            return version;
        }

        Since since = method.getDeclaredAnnotation(Since.class);
        if (since != null) {
            mApiVersionMap.put(method, since.value());
            return since.value();
        }
        return -1;
    }

    /**
     * Asks the base for its version on every call instead of keeping a stored copy, so a change in
     * the reported version is picked up at the next check.
     */
    private boolean predicate(int methodVersion) {
        return methodVersion <= mBase.getApiVersion();
    }

    private void printMismatchApiVersionLog(String methodName, int version) {
        Log.i(TAG, methodName + " is ignored, reason is callback api version = " +
                mBase.getApiVersion() + ", lib api version = " + version);
    }

    @Override
    public void commitContentUri(Uri uri, String description) {
        mBase.commitContentUri(uri, description);
    }

    @Override
    public void commitText(String text) {
        mBase.commitText(text);
    }

    @Override
    public boolean checkPermissions(String... permissions) {
        return mBase.checkPermissions(permissions);
    }

    @Override
    public int getApiVersion() {
        return mBase.getApiVersion();
    }

    @Override
    public int getBackspaceRepeatInterval() {
        return mBase.getBackspaceRepeatInterval();
    }

    @Override
    @Deprecated
    public void longPressBackspaceKey() {
        mBase.longPressBackspaceKey();
    }

    @Override
    public void performBackspaceAction(int action) {
        mBase.performBackspaceAction(action);
    }

    @Override
    public void performEditorAction() {
        mBase.performEditorAction();
    }

    @Override
    public void playTouchFeedback() {
        mBase.playTouchFeedback();
    }

    @Override
    @Deprecated
    public void pressBackspaceKey() {
        mBase.pressBackspaceKey();
    }

    @Override
    public void resizeBoardView(int boardHeightInPercent) {
        // The lookup names the exact int parameter type. If the interface signature differs, this
        // returns null and the resize is skipped with only the warning logged.
        Method method = getMethod(PluginBoardCallback.class, "resizeBoardView", int.class);
        if (method == null) {
            Log.w(TAG, "cannot find method(resizeBoardView)");
            return;
        }
        int version = getSinceVersion(method);
        // With base version 3 and @Since(3), 3 <= 3 holds and the resize is forwarded. With base
        // version 2 the check fails, and the call is logged and dropped.
        if (predicate(version)) {
            mBase.resizeBoardView(boardHeightInPercent);
        } else {
            printMismatchApiVersionLog("resizeBoardView", version);
        }
    }

    @Override
    public Bundle sendExtraData(Bundle bundle) {
        return mBase.sendExtraData(bundle);
    }

    @Override
    public void sendLog(Map<String, String> map, Bundle extraData) {
        mBase.sendLog(map, extraData);
    }

    @Override
    public void setBackspaceFabVisibility(boolean isVisible) {
        mBase.setBackspaceFabVisibility(isVisible);
    }

    @Override
    public void startActivityDelegate(Bundle options) {
        Method method = getMethod(PluginBoardCallback.class, "startActivityDelegate", Bundle.class);
        if (method == null) {
            Log.w(TAG, "cannot find method(startActivityDelegate)");
            return;
        }
        int version = getSinceVersion(method);
        // Unlike commitText with options, there is no fallback here, so a base whose version is
        // too low never receives the delegate request.
        if (predicate(version)) {
            mBase.startActivityDelegate(options);
        } else {
            printMismatchApiVersionLog("startActivityDelegate", version);
        }
    }

    @Override
    public void switchToDefaultBoard() {
        mBase.switchToDefaultBoard();
    }

    @Override
    public void switchToDefaultViewSize() {
        // The lookup passes no parameter types, so it matches only the parameterless interface
        // method.
        Method method = getMethod(PluginBoardCallback.class, "switchToDefaultViewSize");
        if (method == null) {
            Log.w(TAG, "cannot find method(switchToDefaultViewSize)");
            return;
        }
        int version = getSinceVersion(method);
        if (predicate(version)) {
            mBase.switchToDefaultViewSize();
        } else {
            printMismatchApiVersionLog("switchToDefaultViewSize", version);
        }
    }

    @Override
    public void switchToMyBoard() {
        mBase.switchToMyBoard();
    }

    @Override
    public void switchToMyExpressionBoard() {
        mBase.switchToMyExpressionBoard();
    }

    @Override
    public void switchToSearchBoard() {
        mBase.switchToSearchBoard();
    }

    @Override
    public void commitContentUri(Uri uri, String mime, FileTransformation transformation, PersistableBundle options) {
        mBase.commitContentUri(uri, mime, transformation, options);
    }

    @Override
    public void commitText(String text, PersistableBundle options) {
        // The two-parameter signature selects this overload rather than commitText(String).
        Method method = getMethod(PluginBoardCallback.class, "commitText", String.class, PersistableBundle.class);
        if (method == null) {
            Log.w(TAG, "cannot find method(commitText)");
            return;
        }

        int version = getSinceVersion(method);

        // A base whose version is too low still receives the text through the one-argument
        // overload and loses only the options bundle. The text is therefore never dropped because
        // of a version mismatch.
        if (predicate(version)) {
            mBase.commitText(text, options);
        } else {
            mBase.commitText(text);
        }
    }
}
