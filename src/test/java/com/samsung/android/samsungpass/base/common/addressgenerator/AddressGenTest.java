/*
 * Fetches each country's address field layout through AddressGen and checks the column order, the
 * labels, and that fetched layouts are stored as JSON in shared preferences. fetch requires the
 * listener to fire exactly once before fetchAddressLabels returns. describe flattens a layout into
 * space-separated column names. One test feeds the US layout to AutoFillDataMapper to check how a
 * one-line address is built.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpassautofill.R;

import app.autofill2.AutoFillDataMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Address fields per country, from the address data server stand-in, cached in prefs. */
@RunWith(RobolectricTestRunner.class)
public class AddressGenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the single layout delivered for the country; it fails if the listener ran zero or
     * several times during the call, so delivery must be synchronous.
     */
    private ListSerializedAddress fetch(String country) {
        List<ListSerializedAddress> got = new ArrayList<>();
        new AddressGen(context, new AddressFieldsAvailableListener() {
            @Override
            public void onFieldsAvailable(ListSerializedAddress fields) {
                got.add(fields);
            }
        }).fetchAddressLabels(country);
        assertEquals(1, got.size());
        return got.get(0);
    }

    /**
     * Joins the column names with single spaces; trim drops the space after the last name.
     */
    private static String describe(ListSerializedAddress fields) {
        StringBuilder out = new StringBuilder();
        for (SerializedAddress field : fields.getListAddress()) {
            out.append(field.getColumnName()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void fieldsFollowEachCountryAndTheDataIsCached() throws Exception {
        ListSerializedAddress us = fetch("US");
        assertEquals("full_name company_name street_address city state zipcode", describe(us));
        // Index 5 is the sixth column, zipcode, which carries the zip code label resource.
        assertEquals(context.getString(R.string.autofill_form_i18n_zip_code_label),
                us.getListAddress().get(5).getAddressViewField().getAppLabel());

        ListSerializedAddress kr = fetch("KR");
        // Korea starts with state and puts full_name near the end, so the order follows the
        // country rather than one fixed list.
        assertEquals("state city reserved_4 street_address company_name full_name zipcode", describe(kr));
        assertEquals(context.getString(R.string.autofill_form_i18n_do_si),
                kr.getListAddress().get(0).getAddressViewField().getAppLabel());

        // Both fetched layouts are stored in the "common_settings_storage" preferences under
        // "key_cached_data", with one JSON key per country of the form "data/<code>".
        String cached = context.getSharedPreferences("common_settings_storage", 0).getString("key_cached_data", "");
        JSONObject cache = new JSONObject(cached);
        assertTrue(cache.has("data/US") && cache.has("data/KR"));
    }

    /** The keyboard's address row joins the filled fields in the country's order, the country last. */
    @Test
    public void addressRowJoinsOnlyTheFilledFields() {
        // LinkedHashMap keeps insertion order; only street, city and country code are filled, and
        // every other column of the US layout is absent.
        LinkedHashMap<String, String> address = new LinkedHashMap<>();
        address.put("street_address", "1 Main St");
        address.put("city", "Springfield");
        address.put("country_code", "US");
        // The layout puts street before city, absent columns add no separator, and the country
        // name from country_code comes last, giving "1 Main St, Springfield, " plus that name.
        assertEquals("1 Main St, Springfield, " + AutoFillDataMapper.getCountryName("US"),
                AutoFillDataMapper.formatAddressByFields(address, fetch("US")));
    }

    @Test
    public void countryTheServerLacksGetsTheDefaultFields() {
        // DE, a country with no layout of its own, gets the same six columns as the US.
        assertEquals("full_name company_name street_address city state zipcode", describe(fetch("DE")));
    }
}
