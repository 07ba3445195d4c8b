package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Address formats built into the library, per country: "fmt" in the local script and, where it
 * differs, "lfmt" in Latin script. %n is a line break; other letters are AddressField ids.
 */
final class RegionDataConstants {
    static final String DEFAULT_FORMAT = "%N%n%O%n%A%n%C";
    private static final Map<String, String[]> FORMATS = new HashMap<>();

    static {
        FORMATS.put("AU", new String[] {"%O%n%N%n%A%n%C %S %Z", null});
        FORMATS.put("CA", new String[] {"%N%n%O%n%A%n%C %S %Z", null});
        FORMATS.put("CN", new String[] {"%Z%n%S%C%D%n%A%n%O%n%N", "%N%n%O%n%A%n%D%n%C%n%S, %Z"});
        FORMATS.put("DE", new String[] {"%N%n%O%n%A%n%Z %C", null});
        FORMATS.put("FR", new String[] {"%O%n%N%n%A%n%Z %C %X", null});
        FORMATS.put("GB", new String[] {"%N%n%O%n%A%n%C%n%Z", null});
        FORMATS.put("JP", new String[] {"%Z%n%S%n%A%n%O%n%N", "%N%n%O%n%A, %S%n%Z"});
        FORMATS.put("KR", new String[] {"%S %C%D%n%A%n%O%n%N%n%Z", "%N%n%O%n%A%n%D%n%C%n%S%n%Z"});
        FORMATS.put("US", new String[] {"%N%n%O%n%A%n%C, %S %Z", null});
    }

    private RegionDataConstants() {
    }

    /** The country's format in the script asked for, or the default format. */
    static String getFormat(String regionCode, LookupKey.ScriptType scriptType) {
        String[] formats = regionCode == null ? null : FORMATS.get(regionCode.toUpperCase(java.util.Locale.ROOT));
        if (formats == null) {
            return DEFAULT_FORMAT;
        }
        return scriptType == LookupKey.ScriptType.LATIN && formats[1] != null ? formats[1] : formats[0];
    }
}
