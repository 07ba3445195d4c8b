/*
 * Holds a type string and a generic value, both set in the constructor and then read back through
 * getters.
 */
package com.samsung.android.dorronia.base.common.utils;

public final class PreferenceData<D extends Object> {
    private D mData;
    private String mType;

    public PreferenceData(String type, D data) {
        mType = type;
        mData = data;
    }

    public D getData() {
        return this.mData;
    }

    public String getType() {
        return this.mType;
    }
}
