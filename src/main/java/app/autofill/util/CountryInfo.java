/*
 * Gathers the names of one two-letter country code from a sample locale; CountryTable.countries
 * keeps one of these per code.
 */
package app.autofill.util;

import java.util.ArrayList;
import java.util.Locale;

public final class CountryInfo {
    public final String countryCode;
    public final ArrayList displayNames;

    public CountryInfo(Locale locale, String str) {
        this.countryCode = str;
        // The result is discarded; the call matters because it throws MissingResourceException for
        // a locale whose country lacks a three-letter code, which CountryTable catches to skip
        // that locale.
        locale.getISO3Country();
        ArrayList arrayList = new ArrayList();
        arrayList.add(locale.getDisplayCountry());
        arrayList.add(locale.getDisplayCountry(Locale.ENGLISH));
        try {
            // HashMap.get returns null for a code absent from countryNames, so such codes get a
            // null third entry: CZ adds Czech Republic while US adds null. The catch only swallows
            // failures such as countryNames being null.
            arrayList.add((String) CountryTable.countryNames.get(str));
        } catch (Exception unused) {
        }
        this.displayNames = arrayList;
    }
}
