/*
 * Turns one address-profile row into a FieldCollection that holds only the autofill hints listed
 * in fieldNames, plus a title and subtitle for showing the entry. convertToFilledCollection reads
 * each wanted column through fillField, which also adds the hint to filledCollection. It then
 * records eight values in fields and picks the title and subtitle from them, using pickTitle.
 * fieldNames must be set before a call; if it is null, no hints are added and every value read
 * through it is empty. Each call rebuilds fields and replaces filledCollection, which holds the
 * result.
 */
package app.autofill.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import common.Preconditions2;

import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;

import singleton.InstanceFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public final class ProfileDataSource {
    public static volatile ProfileDataSource instance;
    public static final InstanceFactory factory = new InstanceFactory(29, 0);
    /**
     * List of the eight values from the last conversion, in a fixed order: street, country name,
     * organization, email, phone, city, state, postal code.
     */
    public final ArrayList fields;
    /**
     * Hints requested for the current fill; null is handled like an empty set.
     */
    public HashSet fieldNames;
    /**
     * Result of the last conversion, replaced at the start of each convertToFilledCollection call.
     */
    public FieldCollection filledCollection;
    public final String packageName;
    public final ContentResolver resolver;

    public ProfileDataSource(Context context) {
        this.fields = new ArrayList();
        ContentResolver resolver1 = context.getContentResolver();
        Preconditions2.checkNotNullValue(resolver1, "context.contentResolver");
        this.resolver = resolver1;
        String packageName1 = context.getPackageName();
        Preconditions2.checkNotNullValue(packageName1, "context.packageName");
        this.packageName = packageName1;
    }

    /**
     * Reads columnName and adds it under autofillHint only when fieldName is requested. Otherwise
     * it returns "" without reading the cursor, so fields that were not requested count as empty
     * when the title and subtitle are picked.
     */
    public final String fillField(Cursor cursor, String fieldName, String columnName, String autofillHint) {
        HashSet fieldNames1 = this.fieldNames;
        String value;
        if (fieldNames1 != null && fieldNames1.contains(fieldName)) {
            value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
            Preconditions2.checkNotNullValue(value, "cursor.getString(cursor.…xOrThrow(columnFullName))");
            FieldCollection fieldCollection = this.filledCollection;
            if (fieldCollection != null) {
                fieldCollection.addHintValue(new FieldValue(new String[]{autofillHint}, value, null));
            }
        } else {
            value = "";
        }
        return value;
    }

    public final void convertToFilledCollection(Cursor cursor) {
        String value;
        Log.i("[SPAF]DataProfile", "convertToFilledAutofillFieldCollection");
        String streetAddress = cursor.getString(cursor.getColumnIndexOrThrow("street_address"));
        String fullName = cursor.getString(cursor.getColumnIndexOrThrow("full_name"));
        // The street address is only the provisional second argument; the final title is written
        // over it at the end.
        this.filledCollection = new FieldCollection(this.packageName, streetAddress);
        // The name hint is added here but its value is not kept. The subtitle comes from
        // full_name, which was read above whether or not a name was requested.
        fillField(cursor, "name", "full_name", "name");
        String phone = fillField(cursor, "phone", "phone_number", "phone");
        String rfc_2822 = fillField(cursor, "emailAddress", "email", "emailAddress");
        String organization = fillField(cursor, "organization", "company_name", "organization");
        String city = fillField(cursor, "address-level2", "city", "address-level2");
        String state = fillField(cursor, "address-level1", "state", "address-level1");
        String countryCode = fillField(cursor, "country", "country_code", "country");
        // The stored country code becomes a display name in the device's default locale, e.g. "FR"
        // gives "France" under an English locale. An empty code, as from a field that was not
        // requested, gives an empty name.
        String country = new java.util.Locale("", countryCode).getDisplayCountry();
        String postalCode = fillField(cursor, "postalCode", "zipcode", "postalCode");
        HashSet fieldName = this.fieldNames;
        // Requesting either street-address or address-line1 fills both hints with the same street
        // value. If neither is requested, value is "" and the street counts as empty.
        if (fieldName != null && fieldName.contains("street-address")) {
            value = cursor.getString(cursor.getColumnIndexOrThrow("street_address"));
            Preconditions2.checkNotNullValue(value, "cursor.getString(cursor.…e.COLUMN_STREET_ADDRESS))");
            FieldCollection fieldCollection = this.filledCollection;
            if (fieldCollection != null) {
                fieldCollection.addHintValue(new FieldValue(new String[]{"street-address"}, value, null));
            }
            FieldCollection fieldCollection2 = this.filledCollection;
            if (fieldCollection2 != null) {
                fieldCollection2.addHintValue(new FieldValue(new String[]{"address-line1"}, value, null));
            }
        } else {
            HashSet fieldName1 = this.fieldNames;
            if (fieldName1 != null && fieldName1.contains("address-line1")) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("street_address"));
                Preconditions2.checkNotNullValue(value, "cursor.getString(cursor.…e.COLUMN_STREET_ADDRESS))");
                FieldCollection fieldCollection = this.filledCollection;
                if (fieldCollection != null) {
                    fieldCollection.addHintValue(new FieldValue(new String[]{"street-address"}, value, null));
                }
                FieldCollection fieldCollection2 = this.filledCollection;
                if (fieldCollection2 != null) {
                    fieldCollection2.addHintValue(new FieldValue(new String[]{"address-line1"}, value, null));
                }
            } else {
                value = "";
            }
        }
        Preconditions2.checkNotNullValue(country, "country");
        this.fields.clear();
        // The order matters: indexes 0 and 1 are read by position below, and both searches start
        // at index 2, so the country is never chosen as title or subtitle.
        this.fields.add(new ProfileField(TextUtils.isEmpty(value), value));
        this.fields.add(new ProfileField(TextUtils.isEmpty(country), country));
        this.fields.add(new ProfileField(TextUtils.isEmpty(organization), organization));
        this.fields.add(new ProfileField(TextUtils.isEmpty(rfc_2822), rfc_2822));
        this.fields.add(new ProfileField(TextUtils.isEmpty(phone), phone));
        this.fields.add(new ProfileField(TextUtils.isEmpty(city), city));
        this.fields.add(new ProfileField(TextUtils.isEmpty(state), state));
        this.fields.add(new ProfileField(TextUtils.isEmpty(postalCode), postalCode));

        // The street address stays the title only when every field from index 2 on is empty
        boolean streetEmpty = ((ProfileField) this.fields.get(0)).empty;
        if (!streetEmpty) {
            int fieldSize = this.fields.size();
            boolean othersEmpty = true;
            for (int index = 2; index < fieldSize; index++) {
                if (!((ProfileField) this.fields.get(index)).empty) {
                    othersEmpty = false;
                    break;
                }
            }
            if (!othersEmpty) {
                value = pickTitle();
            }
        } else {
            value = pickTitle();
        }
        Preconditions2.checkNotNullValue(fullName, "subTitle");
        if (fullName.length() == 0) {
            Preconditions2.checkNotNullValue(value, "title");
            int fieldSize = this.fields.size();
            fullName = "";
            for (int index = 2; index < fieldSize; index++) {
                ProfileField field = (ProfileField) this.fields.get(index);
                if (!field.empty && !field.value.equals(value)) {
                    fullName = field.value;
                    break;
                }
            }
        }

        FieldCollection fieldCollection = this.filledCollection;
        if (fieldCollection != null) {
            // The subtitle is stored in the collection's packageName field, replacing the package
            // name the collection was created with.
            fieldCollection.title = value;
            fieldCollection.packageName = fullName;
        }
    }

    /**
     * Returns the first non-empty value from index 2 onward, or "" when all of them are empty or
     * fields holds fewer than three items.
     */
    public final String pickTitle() {
        int fieldSize = this.fields.size();
        for (int index = 2; index < fieldSize; index++) {
            ProfileField field = (ProfileField) this.fields.get(index);
            if (!field.empty) {
                return field.value;
            }
        }
        return "";
    }

}
