/*
 * Saves a list of address entries and a country code as one JSON string with Gson, and reads the
 * string back only if it was written with the same format version and under the same default
 * language. toJson stamps versionCode and locale onto the object before serializing it. fromJson
 * rejects any data whose stamp does not match, so data that is older or was saved under another
 * language yields null and the caller must rebuild it.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.annotation.Nullable;

import logging.AppLog;

public class ListSerializedAddress {
    public static final String TAG = "ListSerializedAddress";
    private static final int VERSION_CODE = 5;
    private List<SerializedAddress> listAddress;
    private String countryCode;
    private Integer versionCode;
    private String locale;

    @Nullable
    public static ListSerializedAddress fromJson(String s) {
        ListSerializedAddress listSerializedAddress = null;
        if (s == null) {
            return listSerializedAddress;
        }

        try {
            // Gson fills the private fields by reflection and skips the static TAG and
            // VERSION_CODE; the nested entries are built the same way, not through
            // SerializedAddress.fromJson.
            listSerializedAddress = new Gson().fromJson(s, ListSerializedAddress.class);
            // Example: data stored with versionCode 4, or stored under "eng" while the default
            // language is now "kor", is treated as absent.
            if (listSerializedAddress.versionCode == null || listSerializedAddress.versionCode < VERSION_CODE
                    || !TextUtils.equals(listSerializedAddress.locale, Locale.getDefault().getISO3Language())) {
                listSerializedAddress = null;
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            // Bad JSON leaves the variable null; empty input makes Gson return null and the field
            // access throw, so every failure ends with null.
            AppLog.e("CMN", TAG, "fromJson " + s);
        }
        return listSerializedAddress;
    }

    public List<SerializedAddress> getListAddress() {
        return listAddress;
    }

    public void setListAddress(List<SerializedAddress> listAddress) {
        this.listAddress = listAddress;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Changes this object, so after a call versionCode and locale also take part in equals and
     * hashCode.
     */
    public String toJson() {
        this.versionCode = VERSION_CODE;
        this.locale = Locale.getDefault().getISO3Language();
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "ListSerializedAddress{" +
                "listAddress=" + listAddress +
                ", CountryCode='" + countryCode + '\'' +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ListSerializedAddress that = (ListSerializedAddress) obj;
        return Objects.equals(listAddress, that.listAddress) &&
                Objects.equals(countryCode, that.countryCode) &&
                Objects.equals(versionCode, that.versionCode) &&
                Objects.equals(locale, that.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(listAddress, countryCode, versionCode, locale);
    }
}
