package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Keys of a region's data node; the JSON name is the lower-case enum name.
 */
public enum AddressDataKey {
    FMT,
    LFMT,
    KEY,
    NAME,
    LANG,
    REQUIRE,
    UPPER,
    ZIP,
    SUB_KEYS,
    SUB_NAMES,
    STATE_NAME_TYPE,
    LOCALITY_NAME_TYPE,
    SUBLOCALITY_NAME_TYPE,
    ZIP_NAME_TYPE
}
