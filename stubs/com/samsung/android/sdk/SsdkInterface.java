package com.samsung.android.sdk;

import android.content.Context;

/**
 * Stand-in for the Samsung SDK base interface that each Samsung device SDK entry point implements
 * (served by the device vendor's SDK, not by a registry).
 */
public interface SsdkInterface {
    int getVersionCode();

    String getVersionName();

    void initialize(Context context);

    boolean isFeatureEnabled(int type);
}
