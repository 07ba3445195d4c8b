/*
 * Declares a binder callback that delivers a single string result.
 */
package com.samsung.android.pass;

import android.os.IInterface;

public interface PassListener extends IInterface {
    void onResult(String str);
}
