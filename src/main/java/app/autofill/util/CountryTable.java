/*
 * Builds two static maps when the class loads. countryNames holds fixed English names for a set of
 * two-letter codes. countries holds one CountryInfo per two-letter country code found among the
 * platform's available locales. countryNames must be filled first because each CountryInfo reads
 * it while countries is built.
 */
package app.autofill.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

public abstract class CountryTable {
    /**
     * Keyed by two-letter country code; holds the CountryInfo of the first available locale with
     * that code whose construction succeeded.
     */
    public static final HashMap countries;
    public static final HashMap countryNames;

    static {
        // Assigned before the loop below runs. If the order were swapped, CountryInfo would see a
        // null countryNames, its lookup would throw into its own catch, and every entry would lack
        // its table name.
        HashMap hashMap = new HashMap();
        countryNames = hashMap;
        hashMap.put("AX", "Aland Islands");
        countryNames.put("AG", "Antigua and Barbuda");
        countryNames.put("BS", "Bahamas, The");
        countryNames.put("BA", "Bosnia and Herzegovina");
        countryNames.put("VG", "Virgin Islands, British");
        countryNames.put("BN", "Brunei Darussalam");
        countryNames.put("CG", "Congo");
        countryNames.put("CD", "Congo, The Democratic Republic of the");
        countryNames.put("CI", "Cote Divoire");
        countryNames.put("CZ", "Czech Republic");
        countryNames.put("FK", "Falkland Islands (Malvinas)");
        countryNames.put("GM", "Gambia, The");
        countryNames.put("LA", "Lao People's Democratic Republic");
        countryNames.put("MO", "Macao");
        countryNames.put("MK", "Macedonia, The Former Yugoslav Republic of");
        countryNames.put("FM", "Micronesia, Federated States of");
        countryNames.put("MD", "Moldova, Republic of");
        countryNames.put("MM", "Myanmar");
        countryNames.put("PS", "Palestinian Territories");
        countryNames.put("PN", "Pitcairn");
        countryNames.put("RE", "Reunion");
        countryNames.put("RU", "Russian Federation");
        countryNames.put("ST", "Sao Tome and Principe");
        countryNames.put("KR", "Korea, Republic of");
        countryNames.put("BL", "Saint Barthelemy");
        countryNames.put("SH", "Saint Helena, Ascension and Tristan da Cunha");
        countryNames.put("KN", "Saint Kitts and Nevis");
        countryNames.put("LC", "Saint Lucia");
        countryNames.put("MF", "Saint Martin");
        countryNames.put("PM", "Saint Pierre and Miquelon");
        countryNames.put("VC", "Saint Vincent and the Grenadines");
        countryNames.put("SJ", "Svalbard and Jan Mayen");
        countryNames.put("TZ", "Tanzania, United Republic of");
        countryNames.put("TT", "Trinidad and Tobago");
        countryNames.put("TC", "Turks and Caicos Islands");
        countryNames.put("UM", "United States Minor Outlying Islands");
        countryNames.put("VI", "Virgin Islands, U.S.");
        countryNames.put("WF", "Wallis and Futuna");
        HashMap hashMap2 = new HashMap();
        countries = hashMap2;
        // Locales are visited in the order Locale.getAvailableLocales returns them, so that order
        // decides which locale supplies a country's default-locale and English names.
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                String country = locale.getCountry();
                // Skips locales without a country, whose getCountry is empty, and region codes of
                // other lengths such as a three-digit code.
                if (country.length() == 2) {
                    // Keeps the first entry per code. A locale skipped by the exception below
                    // leaves the code free for a later locale with the same country.
                    if (!hashMap2.containsKey(country)) {
                        hashMap2.put(country, new CountryInfo(locale, country));
                    }
                }
            } catch (MissingResourceException unused) {
            }
        }
    }
}
