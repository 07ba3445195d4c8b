package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONObject;

/**
 * One region's data node, as served by the address data server.
 */
public class AddressVerificationNodeData {
    private final JSONObject node;

    public AddressVerificationNodeData(JSONObject node) {
        this.node = node;
    }

    /** The value under the key, or null when the node has none. */
    public String get(AddressDataKey key) {
        String name = key.name().toLowerCase(java.util.Locale.ROOT);
        return node.has(name) ? node.optString(name) : null;
    }
}
