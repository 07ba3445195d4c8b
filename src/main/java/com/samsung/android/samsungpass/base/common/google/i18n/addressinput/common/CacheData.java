package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import com.samsung.android.samsungpass.base.common.addressgenerator.AndroidAsyncRequestApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region data nodes fetched from the address data server, keyed by lookup key. The whole cache
 * is one JSON string, so it can be stored and restored.
 */
public final class CacheData {
    static final String SERVER_URL = "https://chromium-i18n.appspot.com/ssl-address/";
    private final JSONObject cache;
    private final AndroidAsyncRequestApi requestApi;

    public CacheData(SimpleClientCacheManager cacheManager, AndroidAsyncRequestApi requestApi) {
        this.cache = new JSONObject();
        this.requestApi = requestApi;
    }

    /** Restores a cache saved with serialize(); an unreadable string starts it empty. */
    public CacheData(String serialized, AndroidAsyncRequestApi requestApi) {
        JSONObject restored;
        try {
            restored = new JSONObject(serialized);
        } catch (JSONException e) {
            restored = new JSONObject();
        }
        this.cache = restored;
        this.requestApi = requestApi;
    }

    JSONObject get(String key) {
        return cache.optJSONObject(key);
    }

    /** Loads the node for the key unless cached; the listener hears the end either way. */
    void fetchDynamicData(final String key, final DataLoadListener listener) {
        listener.dataLoadingBegin();
        if (cache.has(key)) {
            listener.dataLoadingEnd();
            return;
        }
        requestApi.requestObject(SERVER_URL + key, new AndroidAsyncRequestApi.AsyncCallback() {
            @Override
            public void onSuccess(JSONObject node) {
                try {
                    cache.put(key, node);
                } catch (JSONException ignored) {
                    // a null key only; never here
                }
                listener.dataLoadingEnd();
            }

            @Override
            public void onFailure() {
                listener.dataLoadingEnd();
            }
        });
    }

    public String serialize() {
        return cache.toString();
    }
}
