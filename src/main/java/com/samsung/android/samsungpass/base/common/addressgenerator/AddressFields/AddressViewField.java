/*
 * Holds one address input field as an app shows it: the address component, the app's label for it,
 * whether it is a drop-down, and optional region data. fromJson and toJson convert the component,
 * label and drop-down flag to and from an org.json object with the keys field, appLabel and
 * isDropDown. regionData exists only in memory and is left out of equals and hashCode. Equality
 * ignores case in the component name and the label, and hashCode folds the label the same way so
 * that equal objects hash alike.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.RegionData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import autofill.policy.PolicyUtil;

public class AddressViewField {
    public static final String TAG = "AddressViewField";
    private AddressField field;
    private String appLabel;
    private List<RegionData> regionData;
    private boolean isDropDown;

    /**
     * Never returns null: on bad JSON or a missing key the error is logged and the object comes
     * back with whatever was set before the failure, so a missing isDropDown leaves appLabel set
     * but field null.
     */
    public static AddressViewField fromJson(String s) {
        AddressViewField addressViewField = new AddressViewField();
        try {
            JSONObject jsonObject = new JSONObject(s);
            addressViewField.setAppLabel(jsonObject.getString("appLabel"));
            addressViewField.setDropDown(jsonObject.getBoolean("isDropDown"));
            // Compares the trimmed stored value with each constant's toString ignoring case, so
            // surrounding spaces and letter case do not matter; if no constant matches, field
            // stays null.
            for (AddressField af : AddressField.values()) {
                if (af.toString().equalsIgnoreCase(jsonObject.getString("field").trim())) {
                    addressViewField.setField(af);
                }
            }
        } catch (JSONException | NullPointerException e) {
            PolicyUtil.logInfo(TAG, "Error Occured in AddressViewField " + e.getMessage());
        }

        return addressViewField;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public AddressField getField() {
        return field;
    }

    public void setField(AddressField field) {
        this.field = field;
    }

    public List<RegionData> getRegionData() {
        return regionData;
    }

    public void setRegionData(List<RegionData> regionData) {
        this.regionData = regionData;
    }

    public boolean isAddressFieldDropDown() {
        return isDropDown;
    }

    public void setDropDown(boolean addressFieldDropDown) {
        isDropDown = addressFieldDropDown;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("field", this.field.toString());
            jsonObject.put("appLabel", this.appLabel);
            jsonObject.put("isDropDown", this.isDropDown);
        } catch (JSONException e) {
            PolicyUtil.logInfo(TAG, "Error Occured in AddressViewField " + e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "AddressViewField{" +
                "field=" + field +
                ", app_label='" + appLabel + '\'' +
                ", regionData=" + regionData +
                ", isDropDown=" + isDropDown +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddressViewField)) {
            return false;
        }

        AddressViewField addressViewField = (AddressViewField) obj;
        return this.field.name().equalsIgnoreCase(addressViewField.field.name())
                && this.appLabel.equalsIgnoreCase(addressViewField.appLabel)
                && this.isDropDown == addressViewField.isDropDown;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; the label term uses
        // caseInsensitiveHash so that labels equal ignoring case add the same amount.
        return this.field.hashCode() + caseInsensitiveHash(this.appLabel) + Boolean.hashCode(this.isDropDown);
    }

    /** A hash that agrees with equalsIgnoreCase. */
    static int caseInsensitiveHash(String s) {
        // Same polynomial as String.hashCode but over case-folded characters: "Ab" and "AB" both
        // give 31*97+98 = 3105.
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Upper-casing and then lower-casing mirrors the two per-character checks
            // equalsIgnoreCase makes, so characters it treats as equal fold to one value.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
