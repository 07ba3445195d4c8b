package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the region data an address form needs and lists the sub-regions of a region.
 */
public final class FormController {
    private final ClientData clientData;

    public FormController(ClientData clientData, String languageCode, String currentCountry) {
        this.clientData = clientData;
    }

    public void requestDataForAddress(AddressData address, DataLoadListener listener) {
        clientData.requestData(getDataKeyFor(address), listener);
    }

    public LookupKey getDataKeyFor(AddressData address) {
        return new LookupKey.Builder(LookupKey.KeyType.DATA).setAddressData(address).build();
    }

    /** The sub-regions named by the node's sub_keys and sub_names; empty when it has none. */
    public List<RegionData> getRegionData(LookupKey key) {
        List<RegionData> regions = new ArrayList<>();
        AddressVerificationNodeData node = clientData.getDefaultData(key.toString());
        String subKeys = node == null ? null : node.get(AddressDataKey.SUB_KEYS);
        if (subKeys == null) {
            return regions;
        }
        String subNames = node.get(AddressDataKey.SUB_NAMES);
        String[] keys = subKeys.split("~");
        String[] names = subNames == null ? keys : subNames.split("~");
        for (int i = 0; i < keys.length; i++) {
            regions.add(new RegionData(keys[i], i < names.length ? names[i] : keys[i]));
        }
        return regions;
    }
}
