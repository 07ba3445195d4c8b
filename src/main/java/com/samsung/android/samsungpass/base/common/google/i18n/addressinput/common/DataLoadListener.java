package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Told when a data request starts and when it ends (loaded or not).
 */
public interface DataLoadListener {
    void dataLoadingBegin();

    void dataLoadingEnd();
}
