/*
 * Turns the current row of database cursors into password, note, card and address entries, and
 * formats address maps into display text or line lists. toAddressMap builds an ordered map with
 * null text columns replaced by "", and formatAddress, formatAddressByFields and buildAddressLines
 * read that map, each adding a country name from getCountryName. searchBoard and loadAddressFields
 * return cold RxJava Observables, so nothing runs until they are subscribed. searchBoard first
 * subscribes a ServiceWaiter that polls PinCrypto readiness, then flatMaps into a
 * BoardSearchLoader given this mapper. saveStatus stores an int in shared preferences through
 * SalogTracker's context.
 */
package app.autofill2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import callback.CallbackAdapter;

import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.ListSerializedAddress;
import com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields.SerializedAddress;
import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AddressField;

import board.BoardSearchLoader;
import app.talrotix.FunctionAdapter;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import common.Preconditions2;
import io.reactivex.rxjava3.core.Observable;
import app.dorronia.PinCrypto;
import app.dorronia.SalogTracker;
import logging.AppLog;
import app.util.CardType;
import app.util.CardTypeRules;
import dorronia.model.CardEntry;
import dorronia.model.ItemEntry;
import dorronia.model.PasswordEntry;
import java.nio.charset.StandardCharsets;
import android.util.Log;

/**
 * Mapper that translates service data to views
 */
public final class AutoFillDataMapper {

    public final Context context;

    public int selectedTab;

    /**
     * Keeps the caller's context; the mapper instance itself is what searchBoard and
     * loadAddressFields hand to their loaders.
     */
    public AutoFillDataMapper(Context context) {
        Preconditions2.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Get password card data from query result
     */
    public static PasswordEntry toPasswordData(Cursor cursor, boolean isSupportAssetLinkFeature, boolean isSupportCredentialMemoFeature) {
        // The cursor must already be positioned on a row, and every column read here must exist,
        // since getColumnIndex returns -1 for an unknown name.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int type = cursor.getInt(cursor.getColumnIndex("source_type"));
        String description = cursor.getString(cursor.getColumnIndex("title"));
        // The username is passed through simpleEncrypt before validation, so the emptiness check
        // below tests the result of that call, not the raw column.
        String userId = PinCrypto.simpleEncrypt(cursor.getString(cursor.getColumnIndex("username_value")));
        byte[] password = cursor.getBlob(cursor.getColumnIndex("password_value"));
        String blacklistedByUser = cursor.getString(cursor.getColumnIndex("blacklisted_by_user"));
        String memo = "";
        // The memo stays "" unless the feature flag is set; a null blob, or a null result from
        // simpleEncrypt, also leaves it "". Otherwise the blob is decoded as UTF-8 before
        // simpleEncrypt.
        if (isSupportCredentialMemoFeature) {
            byte[] encrypted = cursor.getBlob(cursor.getColumnIndex("credential_memo"));
            String temp = null;
            if (encrypted != null) {
                temp = PinCrypto.simpleEncrypt(new String(encrypted, StandardCharsets.UTF_8));
            }
            memo = temp != null ? temp : "";
        }

        if (isSupportAssetLinkFeature) {
            cursor.getBlob(cursor.getColumnIndex("digital_asset_link"));
        }

        // Rejects the row and returns null, after logging, when the title is null, the username is
        // empty, the password blob is null or zero length, or blacklisted_by_user is exactly "1"
        // ("0" passes). Callers must handle the null.
        if (description == null || TextUtils.isEmpty(userId) || password == null || password.length == 0 ||
                (blacklistedByUser != null && Preconditions2.areEqual(blacklistedByUser, "1"))) {
            AppLog.error("HBDPI", "TalroTixViewModel", "wrong sign-in id: " + id + ", blockedlist: " + blacklistedByUser);
            return null;
        }

        // The favicon blob may be null and is passed to the entry unchanged.
        byte[] favicon2 = cursor.getBlob(cursor.getColumnIndex("favicon"));
        byte[] icon = favicon2;
        Preconditions2.checkNotNullExpressionValue(userId, "userId");
        return new PasswordEntry(id, type, description, icon, userId, password, memo);
    }

    /**
     * Get note data from query result
     */
    public static ItemEntry toNoteData(Cursor cursor) {
        // Unlike the card and address mappers, title and detail get no "" substitution when the
        // columns are null.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String title = cursor.getString(cursor.getColumnIndex("note_title"));
        String detail = cursor.getString(cursor.getColumnIndex("note_detail"));
        Preconditions2.checkNotNullExpressionValue(title, "title");
        Preconditions2.checkNotNullExpressionValue(detail, "details");
        return new ItemEntry(id, title, detail);
    }

    /**
     * Get card data from query result
     */
    public static CardEntry toCardData(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String cardHolderName = cursor.getString(cursor.getColumnIndex("name_on_card"));
        if (cardHolderName == null) {
            cardHolderName = "";
        }
        // A non-empty reserved_4 value is used as the scheme directly; in that case the number is
        // not decrypted and cardNumber stays "".
        String cardScheme = cursor.getString(cursor.getColumnIndex("reserved_4"));
        if (cardScheme == null) {
            cardScheme = "";
        }
        String cardNumber = "";
        byte[] data = cursor.getBlob(cursor.getColumnIndex("card_number_encrypted"));
        // The blob is decrypted only when no scheme is stored, because the plain number is needed
        // to detect the card type.
        if (TextUtils.isEmpty(cardScheme)) {
            cardNumber = PinCrypto.decrypt(data);
            Preconditions2.checkNotNullExpressionValue(cardNumber, "decrypt(data)");
            // Without a stored scheme, find the card type whose pattern matches the number without dashes
            CardType cardType = CardTypeRules.DEFAULT_TYPE;
            if (!TextUtils.isEmpty(cardNumber)) {
                // For example, "4111-1111-1111-1111" becomes "4111111111111111". The PATTERNS
                // entries are then tried in the map's iteration order, and the first key that
                // matches the whole string wins. If the number is empty or nothing matches,
                // DEFAULT_TYPE is used.
                String digits = Pattern.compile("-").matcher(cardNumber).replaceAll("");
                Iterator iterator = CardTypeRules.PATTERNS.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Pattern typePattern = Pattern.compile((String) entry.getKey());
                    if (typePattern.matcher(digits).matches()) {
                        cardType = (CardType) entry.getValue();
                        break;
                    }
                }
            }
            cardScheme = cardType.brand;
        }
        // The last four digits come from their own column, so they are available even when
        // cardNumber is "".
        String cardLastDigit = cursor.getString(cursor.getColumnIndex("last_four_digit"));
        Preconditions2.checkNotNullExpressionValue(cardLastDigit, "cardLastDigit");
        Preconditions2.checkNotNullExpressionValue(data, "data");
        // Both the decrypted number (possibly "") and the encrypted blob are carried into the
        // entry.
        return new CardEntry(id, cardHolderName, cardLastDigit, cardNumber, data, cardScheme);
    }

    /**
     * Builds a Locale with an empty language and the code as its region, then takes the country's
     * display name in the default locale. For example, "FR" gives "France" under an English
     * locale, and "" gives "".
     */
    public static String getCountryName(String code) {
        String name = new Locale("", code).getDisplayCountry();
        Preconditions2.checkNotNullExpressionValue(name, "Locale(\"\", countryCode).displayCountry");
        return name;
    }

    /**
     * Appends values in the order of the serialized field list, separated by ", ", and always ends
     * with ", " plus the country name. An all-empty map therefore yields ", " followed by the
     * country name.
     */
    public static String formatAddressByFields(LinkedHashMap addressMap, ListSerializedAddress serializedAddress) {
        StringBuilder addressBuilder = new StringBuilder();
        int size = serializedAddress.getListAddress().size();
        for (int i = 0; i < size; i++) {
            // For a FULL_ADDRESS field on a "KR" address, state, city, reserved_4 and
            // street_address are joined as one piece with single spaces. This happens when any of
            // the four is non-empty, and an empty one still contributes its spaces.
            if (((SerializedAddress) serializedAddress.getListAddress().get(i)).getAddressViewField().getField() == AddressField.FULL_ADDRESS && Preconditions2.areEqual(addressMap.get("country_code"), "KR")) {
                if (!TextUtils.isEmpty((CharSequence) addressMap.get("street_address")) || !TextUtils.isEmpty((CharSequence) addressMap.get("state")) || !TextUtils.isEmpty((CharSequence) addressMap.get("city")) || !TextUtils.isEmpty((CharSequence) addressMap.get("reserved_4"))) {
                    if (addressBuilder.length() != 0) {
                        addressBuilder.append(", ");
                    }
                    addressBuilder.append((String) addressMap.get("state")).append(" ").append((String) addressMap.get("city")).append(" ").append((String) addressMap.get("reserved_4")).append(" ").append((String) addressMap.get("street_address"));
                }
            } else {
                // Every other field is looked up by its column name, and a missing or empty value
                // is skipped without adding a separator.
                String columnData = (String) addressMap.get(((SerializedAddress) serializedAddress.getListAddress().get(i)).getColumnName());
                if (columnData != null && !TextUtils.isEmpty(columnData)) {
                    // The separator is added only when something has already been appended.
                    if (addressBuilder.length() != 0) {
                        addressBuilder.append(", ");
                    }
                    addressBuilder.append(columnData);
                }
            }
        }
        StringBuilder append = addressBuilder.append(", ");
        // A null country code becomes "", which getCountryName turns into "", so the result then
        // ends in ", ".
        String str = (String) addressMap.get("country_code");
        if (str == null) {
            str = "";
        }
        String fullAddress = append.append(getCountryName(str)).toString();
        Preconditions2.checkNotNullExpressionValue(fullAddress, "builder.toString()");
        return fullAddress;
    }

    /**
     * Get address information from query result
     */
    public static LinkedHashMap toAddressMap(Cursor cursor) {
        // Insertion order matters: buildAddressLines walks the keys in this order, so full_name is
        // the first candidate for its first line. Every text column is normalized from null to "".
        LinkedHashMap addressMap = new LinkedHashMap();
        String string = cursor.getString(cursor.getColumnIndex("full_name"));
        String columnString = string == null ? "" : string;
        addressMap.put("full_name", columnString);
        String string2 = cursor.getString(cursor.getColumnIndex("street_address"));
        String columnString2 = string2 == null ? "" : string2;
        addressMap.put("street_address", columnString2);
        String string3 = cursor.getString(cursor.getColumnIndex("company_name"));
        String columnString3 = string3 == null ? "" : string3;
        addressMap.put("company_name", columnString3);
        String string4 = cursor.getString(cursor.getColumnIndex("email"));
        String columnString4 = string4 == null ? "" : string4;
        addressMap.put("email", columnString4);
        String string5 = cursor.getString(cursor.getColumnIndex("phone_number"));
        String columnString5 = string5 == null ? "" : string5;
        addressMap.put("phone_number", columnString5);
        String string6 = cursor.getString(cursor.getColumnIndex("city"));
        String columnString6 = string6 == null ? "" : string6;
        addressMap.put("city", columnString6);
        String string7 = cursor.getString(cursor.getColumnIndex("state"));
        String columnString7 = string7 == null ? "" : string7;
        addressMap.put("state", columnString7);
        String string8 = cursor.getString(cursor.getColumnIndex("country_code"));
        String columnString8 = string8 == null ? "" : string8;
        addressMap.put("country_code", columnString8);
        String string9 = cursor.getString(cursor.getColumnIndex("zipcode"));
        String columnString9 = string9 == null ? "" : string9;
        addressMap.put("zipcode", columnString9);
        String string10 = cursor.getString(cursor.getColumnIndex("reserved_4"));
        String columnString10 = string10 == null ? "" : string10;
        addressMap.put("reserved_4", columnString10);
        String string11 = cursor.getString(cursor.getColumnIndex("reserved_5"));
        String columnString11 = string11 == null ? "" : string11;
        addressMap.put("reserved_5", columnString11);
        String string12 = cursor.getString(cursor.getColumnIndex("reserved_6"));
        String columnString12 = string12 == null ? "" : string12;
        addressMap.put("reserved_6", columnString12);
        // _id gets no "" substitution, unlike the other columns.
        String string13 = cursor.getString(cursor.getColumnIndex("_id"));
        Preconditions2.checkNotNullExpressionValue(string13, "cursor.getString(cursor.\u2026ns.AutoFillFormData._ID))");
        addressMap.put("_id", string13);
        return addressMap;
    }

    /**
     * Format address
     */
    public static String formatAddress(LinkedHashMap addressMap) {
        // full_name is followed by " \n" so it sits on its own line. The other parts are each
        // followed by ", ", and the country name comes last with no separator. For example,
        // {full_name "Ann", city "Paris", country_code "FR"} gives "Ann \nParis, France". With no
        // country code, the text ends in ", ".
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("full_name"))) {
            addressBuilder.append((String) addressMap.get("full_name")).append(" \n");
        }
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("company_name"))) {
            addressBuilder.append((String) addressMap.get("company_name")).append(", ");
        }
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("street_address"))) {
            addressBuilder.append((String) addressMap.get("street_address")).append(", ");
        }
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("city"))) {
            addressBuilder.append((String) addressMap.get("city")).append(", ");
        }
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("state"))) {
            addressBuilder.append((String) addressMap.get("state")).append(", ");
        }
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("zipcode"))) {
            addressBuilder.append((String) addressMap.get("zipcode")).append(", ");
        }
        if (!TextUtils.isEmpty((CharSequence) addressMap.get("country_code"))) {
            String str = (String) addressMap.get("country_code");
            if (str == null) {
                str = "";
            }
            addressBuilder.append(getCountryName(str));
        }
        String sb2 = addressBuilder.toString();
        Preconditions2.checkNotNullExpressionValue(sb2, "addressBuilder.toString()");
        return sb2;
    }

    /**
     * Get ArrayList of address lines in entry
     */
    public static ArrayList buildAddressLines(LinkedHashMap addressMap) {
        // Keeps only the first non-empty value among the keys other than street_address,
        // country_code, reserved_6 and _id, taken in map order. The loop stops after one value, so
        // at most one such line is added.
        ArrayList addressLines = new ArrayList();
        Iterator iterator = addressMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (Preconditions2.areEqual(key, "street_address") || Preconditions2.areEqual(key, "country_code") || Preconditions2.areEqual(key, "reserved_6") || Preconditions2.areEqual(key, "_id")) {
                continue;
            }
            String value = (String) addressMap.get(key);
            if (value != null && value.length() > 0) {
                addressLines.add(value);
                break;
            }
        }
        // String.valueOf turns a missing key into "null"; maps from toAddressMap always contain
        // both keys.
        String countryName = getCountryName(String.valueOf(addressMap.get("country_code")));
        String address = String.valueOf(addressMap.get("street_address"));
        // If the street is empty, the result is [first value if any, country]. If there is a
        // street but no first value, it is [street, country]. If both exist, it is [first value,
        // street] and the country is left out, e.g. ["Ann", "1 Main St"].
        if (address.length() == 0) {
            addressLines.add(countryName);
        } else if (addressLines.isEmpty()) {
            addressLines.add(address);
            addressLines.add(countryName);
        } else {
            addressLines.add(address);
        }
        return addressLines;
    }

    /**
     * Search board data for the given tab
     *
     * @param boardRequestInfo request info from board when sync search
     */
    public final Observable searchBoard(final AutofillTab autofillTab, final BoardRequestInfo boardRequestInfo) {
        Locale locale;
        Preconditions2.checkNotNullParameter(autofillTab, "viewType");
        // The search term is read only when request info is given, and the locale is built only
        // when a term exists; otherwise both stay null.
        final String searchTerm = boardRequestInfo != null ? boardRequestInfo.getValue("board_search_term") : null;
        Locale deviceLocale = null;
        if (searchTerm != null) {
            String language = boardRequestInfo.getValue("board_language_code");
            String country = boardRequestInfo.getValue("board_country_code");
            // Both codes give Locale(language, country), and a language alone gives
            // Locale(language). Any other combination, including a country without a language,
            // falls back to the default locale.
            if (language == null || country == null) {
                if (language != null && country == null) {
                    locale = new Locale(language);
                } else {
                    locale = Locale.getDefault();
                }
                deviceLocale = locale;
            } else {
                deviceLocale = new Locale(language, country);
            }
        }
        // Kind 1 polls PinCrypto.isSupported every 100 ms for up to 5000 ms of elapsed realtime.
        // It emits TRUE or FALSE and then completes. If the thread is interrupted, it returns
        // without emitting or completing, so the flatMapped search never runs.
        ServiceWaiter waiter = new ServiceWaiter(1);
        Observable operation = Observable.create(waiter);
        // The loader receives this mapper along with the tab, search term and resolved locale, and
        // runs for the emission of the service wait.
        BoardSearchLoader function = new BoardSearchLoader(autofillTab, this, searchTerm, deviceLocale, 2);
        return operation.flatMap(new FunctionAdapter(12, function));
    }

    /**
     * The AddressCardLoader is the subscribe source, given the address form, this mapper, the KR
     * flag and the locale. Each emission is then flatMapped through a CallbackAdapter holding the
     * same mapper.
     */
    public static final Observable loadAddressFields(final AutoFillDataMapper autoFillDataMapper, final String addressForm, final Locale locale, final boolean isKrAvailable) {
        AddressCardLoader loader = new AddressCardLoader(addressForm, autoFillDataMapper, isKrAvailable, locale, 0);
        Observable operation = Observable.create(loader);
        CallbackAdapter function = new CallbackAdapter(5, autoFillDataMapper);
        return operation.flatMap(new FunctionAdapter(13, function));
    }

    /**
     * Save certain data persistently for analytics
     *
     * @param value integer value to save
     * @param statusId id to distinguish the data
     * @param doWrite when true, nothing is saved
     */
    public static void saveStatus(int value, String statusId, boolean doWrite) {
        // Writing happens only when doWrite is false, as the parameter note says. Without a
        // SalogTracker context, only an error is logged and nothing is stored.
        if (!doWrite) {
            if (SalogTracker.context == null) {
                Log.e(SalogTracker.TAG, "insertStatus fail!!! - statusId:" + statusId + ", value:" + value);
            } else {
                // Mode 0 is a private preferences file. apply() commits asynchronously, and a
                // repeated statusId overwrites the earlier value.
                SharedPreferences.Editor editor = SalogTracker.context.getSharedPreferences("com.samsung.android.dorronia_analytics_preferences", 0).edit();
                editor.putInt(statusId, value);
                editor.apply();
            }
        }
    }
}
