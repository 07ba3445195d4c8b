package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONObject;

/**
 * The region data a form asks for, served from the cache.
 */
public final class ClientData {
    private final CacheData cacheData;

    public ClientData(CacheData cacheData) {
        this.cacheData = cacheData;
    }

    /** The node loaded for the key, or null when it was not loaded. */
    public AddressVerificationNodeData getDefaultData(String key) {
        JSONObject node = cacheData.get(key);
        return node == null ? null : new AddressVerificationNodeData(node);
    }

    void requestData(LookupKey key, DataLoadListener listener) {
        cacheData.fetchDynamicData(key.toString(), listener);
    }
}
