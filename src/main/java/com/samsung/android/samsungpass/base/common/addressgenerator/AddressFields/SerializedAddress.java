/*
 * Pairs a column name with the AddressViewField stored under it and converts the pair to and from
 * an org.json object with the keys columnName and addressViewField. The nested object is parsed by
 * handing its JSON text to AddressViewField.fromJson. Equality and hashing use only the column
 * name, compared ignoring case, so entries for the same column match even when their view fields
 * differ.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import org.json.JSONException;
import org.json.JSONObject;

import autofill.policy.PolicyUtil;

public class SerializedAddress {
    public static final String TAG = "SerializedAddress";
    private AddressViewField addressViewField;
    private String columnName;

    /**
     * Never returns null; if columnName is missing, neither property is set, and if
     * addressViewField is missing, only columnName is set.
     */
    public static SerializedAddress fromJson(String s) {
        SerializedAddress serializedAddress = new SerializedAddress();
        try {
            JSONObject jsonObject = new JSONObject(s);
            serializedAddress.setColumnName(jsonObject.getString("columnName"));
            // The nested object is turned back into text because AddressViewField.fromJson takes a
            // string.
            serializedAddress.setAddressViewField(AddressViewField.fromJson(jsonObject.getJSONObject("addressViewField").toString()));
        } catch (JSONException | NullPointerException e) {
            PolicyUtil.logInfo(TAG, "Error Occured in SerializedAddress " + e.getMessage());
        }

        return serializedAddress;
    }

    public AddressViewField getAddressViewField() {
        return addressViewField;
    }

    public void setAddressViewField(AddressViewField addressViewField) {
        this.addressViewField = addressViewField;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("columnName", this.columnName);
            // If addressViewField is null or lacks its field, only columnName is written.
            jsonObject.put("addressViewField", this.addressViewField.toJson());
        } catch (JSONException | NullPointerException e) {
            PolicyUtil.logInfo(TAG, "Error Occured in SerializedAddress " + e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "SerializedAddress{" +
                "addressViewField=" + addressViewField +
                ", column_name='" + columnName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SerializedAddress) {
            // A null columnName makes the object unequal to everything, including itself.
            if (this.columnName != null) {
                return  this.columnName.equalsIgnoreCase(((SerializedAddress) obj).columnName);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the column name, folded the same way equalsIgnoreCase compares it.
        return this.columnName != null ? AddressViewField.caseInsensitiveHash(this.columnName) : 0;
    }
}
