/*
 * Builds, for one country, the ordered list of address fields an autofill form should show. Each
 * field gets a localized label, a storage column name and, where region data exists, a drop-down
 * of choices. The constructor calls init, which restores the address-data cache from shared
 * preferences. fetchAddressLabels then has a FormController load the country's data. When loading
 * ends, it saves the cache, looks up the country node and fills mListLabels from that country's
 * format or from a fixed six-field default. The list and country code then go to the listener.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.AddressViewField;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressDataKey;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressVerificationNodeData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.CacheData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.ClientData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.DataLoadListener;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.FormController;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.FormOptions;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.FormatInterpreter;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.LookupKey;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.RegionData;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.SimpleClientCacheManager;
import com.samsung.android.samsungpassautofill.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLog;

import app.util.SparseStore;

import autofill.policy.PolicyUtil;

public class AddressGen {
    /**
     * Maps a country's state-name type to the string resource for the admin-area label; types
     * missing here fall back to province.
     */
    private static final Map<String, Integer> ADMIN_LABELS;
    /**
     * Maps locality-name types to label resources; unknown types fall back to the generic locality
     * label.
     */
    private static final Map<String, Integer> LOCALITY_LABELS;
    /**
     * Maps sublocality-name types to label resources; unknown types fall back to suburb.
     */
    private static final Map<String, Integer> SUBLOCALITY_LABELS;
    public static final String TAG = "AddressGen";
    /**
     * Region data cache, restored from and saved back to shared preferences as a serialized
     * string.
     */
    private CacheData mCacheData;
    private ClientData mClientData;
    private Context mContext;
    /**
     * Address holding only the country code; it is the base for the data lookup key and for
     * region-data keys.
     */
    private AddressData mCountryAddressData;
    private String mCountryCode;
    /**
     * The country's format data; a null value after lookup selects the default field list.
     */
    private AddressVerificationNodeData mCountryNode;
    private FormController mFormController;
    private FormatInterpreter mFormInterpreter;
    private FormOptions mFormOptions;
    private AddressFieldsAvailableListener mListener;
    /**
     * Output list that every create method appends to; only init replaces it, so entries
     * accumulate across fetches until init runs again.
     */
    private ArrayList<SerializedAddress> mListLabels;
    /**
     * Snapshot of default FormOptions, used by fetchAddressFields for hidden checks and given to
     * the FormatInterpreter.
     */
    private FormOptions.Snapshot mSnapShot;
    /**
     * Kind of postal label last chosen by getZipFieldName.
     */
    private ZipLabel mZipLabel;

    static {
        Map hashMap = new HashMap(15);
        hashMap.put("area", Integer.valueOf(R.string.autofill_form_i18n_area));
        hashMap.put("county", Integer.valueOf(R.string.autofill_form_i18n_county));
        hashMap.put("department", Integer.valueOf(R.string.autofill_form_i18n_department));
        // The district resource is shared by all three maps, so the same text appears whichever
        // level a country calls a district.
        Integer valueOf = Integer.valueOf(R.string.autofill_form_i18n_district);
        hashMap.put("district", valueOf);
        hashMap.put("do_si", Integer.valueOf(R.string.autofill_form_i18n_do_si));
        hashMap.put("emirate", Integer.valueOf(R.string.autofill_form_i18n_emirate));
        hashMap.put("island", Integer.valueOf(R.string.autofill_form_i18n_island));
        hashMap.put("oblast", Integer.valueOf(R.string.autofill_form_i18n_oblast));
        hashMap.put("parish", Integer.valueOf(R.string.autofill_form_i18n_parish));
        hashMap.put("prefecture", Integer.valueOf(R.string.autofill_form_i18n_prefecture));
        hashMap.put("province", Integer.valueOf(R.string.autofill_form_i18n_province));
        hashMap.put("state", Integer.valueOf(R.string.autofill_form_i18n_state));
        // Wrapped unmodifiable so the shared static tables cannot be changed through these fields.
        ADMIN_LABELS = Collections.unmodifiableMap(hashMap);
        Map hashMap2 = new HashMap(2);
        hashMap2.put("city", Integer.valueOf(R.string.autofill_form_i18n_locality_label));
        hashMap2.put("district", valueOf);
        hashMap2.put("post_town", Integer.valueOf(R.string.autofill_form_i18n_post_town));
        Integer valueOf2 = Integer.valueOf(R.string.autofill_form_i18n_suburb);
        hashMap2.put("suburb", valueOf2);
        LOCALITY_LABELS = Collections.unmodifiableMap(hashMap2);
        Map hashMap3 = new HashMap(2);
        hashMap3.put("suburb", valueOf2);
        hashMap3.put("district", valueOf);
        hashMap3.put("neighborhood", Integer.valueOf(R.string.autofill_form_i18n_neighborhood));
        hashMap3.put("village_township", Integer.valueOf(R.string.autofill_form_i18n_village_township));
        hashMap3.put("townland", Integer.valueOf(R.string.autofill_form_i18n_townland));
        SUBLOCALITY_LABELS = Collections.unmodifiableMap(hashMap3);
    }

    /**
     * Fallback when no country node is found. It appends six fixed fields with generic labels and
     * no drop-downs, in the order name, organization, street, city, state, postal code.
     */
    public void createAddressField() {
        createAddressField(AddressField.RECIPIENT, this.mContext.getString(R.string.autofill_form_address_name), "full_name");
        createAddressField(AddressField.ORGANIZATION, this.mContext.getString(R.string.autofill_form_address_organization), "company_name");
        createAddressField(AddressField.STREET_ADDRESS, this.mContext.getString(R.string.autofill_form_street_address), "street_address");
        createAddressField(AddressField.LOCALITY, this.mContext.getString(R.string.autofill_form_address_city), "city");
        createAddressField(AddressField.ADMIN_AREA, this.mContext.getString(R.string.autofill_form_address_state), "state");
        createAddressField(AddressField.POSTAL_CODE, this.mContext.getString(R.string.autofill_form_address_postal_code), "zipcode");
    }

    /**
     * Appends one plain field with null region data and no drop-down, keyed by its storage column
     * name.
     */
    private void createAddressField(AddressField number, String appLabel, String column_name) {
        SerializedAddress serializedAddress = new SerializedAddress();
        AddressViewField addressViewField = new AddressViewField();
        addressViewField.setField(number);
        addressViewField.setAppLabel(appLabel);
        addressViewField.setDropDown(false);
        addressViewField.setRegionData(null);
        serializedAddress.setAddressViewField(addressViewField);
        serializedAddress.setColumnName(column_name);
        this.mListLabels.add(serializedAddress);
    }

    /**
     * init runs here, so the cache and an empty label list exist before fetchAddressLabels is
     * called; the listener is later called with no null check, so it must be non-null.
     */
    public AddressGen(Context context, AddressFieldsAvailableListener fieldlistener) {
        this.mContext = context;
        this.mListener = fieldlistener;
        init();
    }

    /**
     * Builds one field and decides whether it is a drop-down. That happens only when a parent is
     * given, the field type allows a drop-down, and the parent's region data is a non-empty list.
     * For example, ADMIN_AREA with parent COUNTRY and a non-empty list of states becomes a
     * drop-down holding those states. An empty list leaves it a text field.
     */
    private void createAndAddAddressField(String appLabel, AddressField currentAddress, AddressField parent, String column_name) {
        SerializedAddress serializedAddress = new SerializedAddress();
        AddressViewField addressViewField = new AddressViewField();
        addressViewField.setField(currentAddress);
        addressViewField.setAppLabel(appLabel);
        PolicyUtil.logDebug(TAG, "Address Field : " + currentAddress.name() + " , App_Label : " + appLabel);
        if (parent == null || !addressViewField.isAddressFieldDropDown()) {
            addressViewField.setDropDown(false);
        } else {
            addressViewField.setRegionData(getRegionData(parent));
            if (addressViewField.getRegionData() != null && !addressViewField.getRegionData().isEmpty()) {
                PolicyUtil.logDebug(TAG, parent.name() + "Region Data is empty");
                addressViewField.setDropDown(true);
            } else {
                addressViewField.setDropDown(false);
            }
        }
        serializedAddress.setAddressViewField(addressViewField);
        serializedAddress.setColumnName(column_name);
        this.mListLabels.add(serializedAddress);
    }

    /**
     * Walks the country's field order for the local script and skips fields the snapshot marks
     * hidden. It appends one entry per recognized field in that order; fields without a case, such
     * as COUNTRY, add nothing.
     */
    private void fetchAddressFields() {
        for (AddressField currentAddress : this.mFormInterpreter.getAddressFieldOrder(LookupKey.ScriptType.LOCAL, this.mCountryCode)) {
            if (!this.mSnapShot.isHidden(currentAddress)) {
                switch (currentAddress) {
                    case RECIPIENT:
                        createAndAddAddressField(this.mContext.getString(R.string.autofill_form_address_name), currentAddress, null, "full_name");
                        break;
                    case ORGANIZATION:
                        createAndAddAddressField(this.mContext.getString(R.string.autofill_form_address_organization), currentAddress, null, "company_name");
                        break;
                    case SORTING_CODE:
                        // The sorting-code label is a literal rather than a resource, so it is the
                        // same in every locale.
                        createAndAddAddressField("CEDEX", currentAddress, null, "reserved_5");
                        break;
                    case FULL_ADDRESS:
                        // FULL_ADDRESS gets a null column name, so it is tied to no storage
                        // column.
                        createAndAddAddressField(this.mContext.getString(R.string.autofill_form_full_address), currentAddress, null, null);
                        break;
                    case ADDRESS_LINE_1:
                    case STREET_ADDRESS:
                        // Both street cases share one label and the street_address column.
                        createAndAddAddressField(this.mContext.getString(R.string.autofill_form_street_address), currentAddress, null, "street_address");
                        break;
                    case DEPENDENT_LOCALITY:
                        createAndAddAddressField(getSublocalityFieldName(this.mCountryNode), currentAddress, null, "reserved_4");
                        break;
                    case LOCALITY:
                        // LOCALITY and ADMIN_AREA pass a parent, so they can become drop-downs
                        // filled from that parent's region data.
                        createAndAddAddressField(getLocalityFieldName(this.mCountryNode), currentAddress, AddressField.ADMIN_AREA, "city");
                        break;
                    case ADMIN_AREA:
                        createAndAddAddressField(getAdminAreaFieldName(this.mCountryNode), currentAddress, AddressField.COUNTRY, "state");
                        break;
                    case POSTAL_CODE:
                        createAndAddAddressField(getZipFieldName(this.mCountryNode), currentAddress, null, "zipcode");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Picks the admin-area label from the state-name type. For example, "prefecture" gives the
     * prefecture string, while a missing or unlisted type gives the province string.
     */
    private String getAdminAreaFieldName(AddressVerificationNodeData addressVerificationNodeData) {
        String str = addressVerificationNodeData.get(AddressDataKey.STATE_NAME_TYPE);
        Integer label = ADMIN_LABELS.get(str);
        if (label == null) {
            label = Integer.valueOf(R.string.autofill_form_i18n_province);
        }
        return this.mContext.getString(label.intValue());
    }

    /**
     * Needs mCountryCode set first; the DATA key is built from an address holding only the
     * country, and a null result means no data for that country.
     */
    private void getCountryAddressFieldNode() {
        this.mCountryAddressData = new AddressData.Builder().setCountry(this.mCountryCode).build();
        LookupKey lookupKey = new LookupKey.Builder(LookupKey.KeyType.DATA).setAddressData(this.mCountryAddressData).build();
        this.mCountryNode = this.mClientData.getDefaultData(lookupKey.toString());
    }

    /**
     * Same pattern for localities: for example, "post_town" gives the post-town label, and a
     * missing type gives the generic locality label.
     */
    private String getLocalityFieldName(AddressVerificationNodeData addressVerificationNodeData) {
        String str = addressVerificationNodeData.get(AddressDataKey.LOCALITY_NAME_TYPE);
        Integer label = LOCALITY_LABELS.get(str);
        if (label == null) {
            label = Integer.valueOf(R.string.autofill_form_i18n_locality_label);
        }
        return this.mContext.getString(label.intValue());
    }

    /**
     * Builds the lookup key for the given parent field from the country-only address and returns
     * the FormController's region data for it. With no key, it logs and returns an empty list,
     * which keeps the field from being a drop-down. Requires mFormController from
     * fetchAddressLabels.
     */
    private List<RegionData> getRegionData(AddressField addressField) {
        List<RegionData> regionData;
        LookupKey keyForUpperLevelField = this.mFormController.getDataKeyFor(this.mCountryAddressData).getKeyForUpperLevelField(addressField);
        if (keyForUpperLevelField == null) {
            String str = TAG;
            AppLog.e("CMN", str, "" + ("Can't build key with parent field " + addressField + ". One of the ancestor fields might be empty"));
            regionData = new ArrayList(1);
        } else {
            regionData = this.mFormController.getRegionData(keyForUpperLevelField);
        }
        return regionData;
    }

    /**
     * Sublocality label by type, for example "neighborhood"; anything unlisted logs and falls back
     * to suburb.
     */
    private String getSublocalityFieldName(AddressVerificationNodeData addressVerificationNodeData) {
        String str = addressVerificationNodeData.get(AddressDataKey.SUBLOCALITY_NAME_TYPE);
        Integer num = (Integer) SUBLOCALITY_LABELS.get(str);
        if (num == null) {
            PolicyUtil.logDebug(TAG, "Fallback to Suburb");
            num = Integer.valueOf(R.string.autofill_form_i18n_suburb);
        }
        return this.mContext.getString(num.intValue());
    }

    /**
     * Chooses the postal label and records its kind in mZipLabel. Null or "postal" gives POSTAL,
     * "eircode" gives EIRCODE and "pin" gives PIN. Any other value, for example "zip", gives ZIP.
     */
    private String getZipFieldName(AddressVerificationNodeData addressVerificationNodeData) {
        String str = addressVerificationNodeData.get(AddressDataKey.ZIP_NAME_TYPE);
        if (str == null || str.equals("postal")) {
            this.mZipLabel = ZipLabel.POSTAL;
            return this.mContext.getString(R.string.autofill_form_i18n_postal_code_label);
        } else if (str.equals("eircode")) {
            this.mZipLabel = ZipLabel.EIRCODE;
            return this.mContext.getString(R.string.autofill_form_i18n_eir_code_label);
        } else if (str.equals("pin")) {
            this.mZipLabel = ZipLabel.PIN;
            return this.mContext.getString(R.string.autofill_form_i18n_pin_code_label);
        } else {
            this.mZipLabel = ZipLabel.ZIP;
            return this.mContext.getString(R.string.autofill_form_i18n_zip_code_label);
        }
    }

    /**
     * Resets the per-fetch state: fresh form options and snapshot, a cache restored from the saved
     * string or an empty one, new ClientData and FormatInterpreter over them, and an empty label
     * list.
     */
    private void init() {
        this.mFormOptions = new FormOptions();
        this.mSnapShot = this.mFormOptions.createSnapshot();
        Context context = this.mContext;
        SparseArray entries = SparseStore.sparseArray;
        SharedPreferences sharedPreferences = context.getSharedPreferences("common_settings_storage", 0);
        String string = "";
        // Missing preferences leave the string empty, which selects the empty cache below.
        if (sharedPreferences == null) {
            PolicyUtil.logInfo("g", "get String - SharedPreferences is null");
        } else {
            string = sharedPreferences.getString("key_cached_data", "");
        }
        // An empty saved string builds a new cache; otherwise the cache is rebuilt from the
        // serialized text written at the last load end.
        this.mCacheData = TextUtils.isEmpty(string) ? new CacheData(new SimpleClientCacheManager(), new AndroidAsyncEncodedRequestApi()) : new CacheData(string, new AndroidAsyncEncodedRequestApi());
        this.mClientData = new ClientData(this.mCacheData);
        this.mFormInterpreter = new FormatInterpreter(this.mSnapShot);
        this.mListLabels = new ArrayList();
    }

    /**
     * Starts an asynchronous load for the country in the first locale's ISO3 language. Results
     * arrive only through dataLoadingEnd, which builds the field list and calls the listener.
     */
    public void fetchAddressLabels(String country_code) {
        this.mCountryCode = country_code;
        // A new FormController is made on each call, so getRegionData uses the one for the latest
        // country.
        this.mFormController = new FormController(this.mClientData, this.mContext.getResources().getConfiguration().getLocales().get(0).getISO3Language(), this.mCountryCode);
        this.mFormController.requestDataForAddress(new AddressData.Builder().setCountry(this.mCountryCode).setLanguageCode(this.mContext.getResources().getConfiguration().getLocales().get(0).getISO3Language()).build(), new DataLoadListener() {
            @Override
            public void dataLoadingBegin() {
            }

            @Override
            public void dataLoadingEnd() {
                // The loaded region data is saved where init restores it from.
                AddressGen.this.mContext.getSharedPreferences("common_settings_storage", 0).edit().putString("key_cached_data", AddressGen.this.mCacheData.serialize()).apply();
                // The country node lookup depends on the data just loaded, so it runs only after
                // loading ends.
                AddressGen.this.getCountryAddressFieldNode();
                if (AddressGen.this.mCountryNode != null) {
                    AddressGen.this.fetchAddressFields();
                } else {
                    PolicyUtil.logDebug(AddressGen.TAG, "Country not supported by libview chromium-turning to default");
                    AddressGen.this.createAddressField();
                }
                // The label list passed here also holds entries from earlier fetches unless init
                // ran in between.
                ListSerializedAddress listSerializedAddress = new ListSerializedAddress();
                listSerializedAddress.setListAddress(AddressGen.this.mListLabels);
                listSerializedAddress.setCountryCode(AddressGen.this.mCountryCode);
                PolicyUtil.logDebug(AddressGen.TAG, "List Address :" + listSerializedAddress.getListAddress() + "Country Code" + listSerializedAddress.getCountryCode());
                AddressGen.this.mListener.onFieldsAvailable(listSerializedAddress);
            }
        });
    }

    /**
     * Rebuilds state through init, which reloads the cache from the last saved string and clears
     * the label list.
     */
    public void onResponseReceived() {
        init();
    }

    /**
     * Kinds of postal-code label that getZipFieldName can choose.
     */
    public enum ZipLabel {
        ZIP,
        POSTAL,
        PIN,
        EIRCODE
    }
}
