/*
 * Wraps a PluginBeeCallback and forwards each call to the wrapped instance, with a version check
 * on updateBeeInfo. For that call it finds the interface method by reflection and reads its @Since
 * value, caching it per Method in mApiVersionMap. It then compares that value with the wrapped
 * callback's getApiVersion(). If the check fails, the call is logged and dropped and never reaches
 * the base.
 */
package com.samsung.android.honeyboard.plugins.board.wrapper;

import android.os.Bundle;
import android.util.Log;

import com.samsung.android.honeyboard.plugins.annotations.Since;
import com.samsung.android.honeyboard.plugins.board.PluginBeeCallback;
import com.samsung.android.honeyboard.plugins.board.PluginBeeInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper class for {@link PluginBeeCallback} to add version checking functionality not to use a method marked with {@link Since}
 */
public class PluginBeeCallbackWrapper implements PluginBeeCallback {
    private static final String TAG = "PluginBeeCallbackWrapper";
    private final PluginBeeCallback mBase;
    private final Map<Method, Integer> mApiVersionMap = new HashMap<>();

    public PluginBeeCallbackWrapper(PluginBeeCallback base) {
        mBase = base;
    }

    /**
     * Returns null instead of throwing when the interface has no public method with this
     * signature, so the caller can log a warning and skip the call.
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

    private boolean predicate(int methodVersion) {
        return methodVersion <= mBase.getApiVersion();
    }

    @Override
    public void addShortCut(String pluginId, PluginBeeInfo beeInfo) {
        mBase.addShortCut(pluginId, beeInfo);
    }

    @Override
    public int getApiVersion() {
        return mBase.getApiVersion();
    }

    @Override
    public void removeShortCut(String beeActionName) {
        mBase.removeShortCut(beeActionName);
    }

    @Override
    public Bundle sendExtraData(Bundle bundle) {
        return mBase.sendExtraData(bundle);
    }

    @Override
    public void showBadge() {
        mBase.showBadge();
    }

    @Override
    public void showToolTip(String text) {
        mBase.showToolTip(text);
    }

    @Override
    public void updateBeeInfo(PluginBeeInfo pluginBeeInfo, String pluginId) {
        Method method = getMethod(PluginBeeCallback.class, "updateBeeInfo", PluginBeeInfo.class, String.class);
        if (method == null) {
            Log.w(TAG, "updateBeeInfo: cannot find method(updateBeeInfo)");
            return;
        }

        int version = getSinceVersion(method);

        // Both conditions must hold, and the base must report a version above 1 whatever the
        // annotation says. So a base at version 1 drops the call even when @Since is 1 or absent.
        if (mBase.getApiVersion() > 1 && predicate(version)) {
            mBase.updateBeeInfo(pluginBeeInfo, pluginId);
        } else {
            Log.i(TAG, "updateBeeInfo is ignored, reason is callback api version = " +
                    mBase.getApiVersion() + ", lib api version = " + version);
        }
    }
}
