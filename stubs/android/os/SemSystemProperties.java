package android.os;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Samsung platform's system properties (a device API). The values are the
 * device's: the start command and tests set them in props (ro.csc.countryiso_code, ro.csc.sales_code).
 */
public class SemSystemProperties {
    public static final Map<String, String> props = new HashMap<>();

    public static String get(String key, String def) {
        String value = props.get(key);
        return value != null ? value : def;
    }

    public static String getCountryIso() {
        return get("ro.csc.countryiso_code", "");
    }

    public static String getSalesCode() {
        return get("ro.csc.sales_code", "");
    }
}
