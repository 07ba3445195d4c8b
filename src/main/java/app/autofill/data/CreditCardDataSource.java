/*
 * Reads saved payment cards from a content provider and turns each row into a FieldCollection of
 * autofill hint values: card number, holder name, expiry month, expiry year, combined expiry date
 * and card type. queryCards runs the query, sends analytics about how many cards exist, and fills
 * an insertion-ordered map keyed by card type and last four digits. It calls readCard for each row
 * while the cursor is positioned on it. It returns null when the query throws, finds nothing or
 * fails while reading. createOcrDummyData builds a one-entry map of the same shape that holds only
 * placeholder values.
 */
package app.autofill.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import analytics.AnalyticsLogger;

import common.Preconditions2;

import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;

import app.request.ConstantNames;

import kotlin.io.CloseableKt;

import singleton.InstanceFactory;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.autofill.util.AutofillDefaults;
import app.autofill.util.CommonUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;

public final class CreditCardDataSource {
    /**
     * Static instance slot; volatile, so a value written by one thread is visible to the others.
     */
    public static volatile CreditCardDataSource instance;
    public static final InstanceFactory factory = new InstanceFactory(27, 0);
    public final ContentResolver resolver;
    /**
     * Package name of the Context this source was built with; each card collection is created with
     * it as its first argument.
     */
    public final String packageName;

    public CreditCardDataSource(Context context) {
        android.content.ContentResolver resolver1 = context.getContentResolver();
        Preconditions2.checkNotNullValue(resolver1, "context.contentResolver");
        this.resolver = resolver1;
        String packageName1 = context.getPackageName();
        Preconditions2.checkNotNullValue(packageName1, "context.packageName");
        this.packageName = packageName1;
    }

    /**
     * Reads the row the cursor is currently on, so the caller must already have moved the cursor
     * to a valid row. Each column is looked up by name with getColumnIndexOrThrow, so a missing
     * column throws IllegalArgumentException instead of giving a default.
     */
    public final FieldCollection readCard(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name_on_card"));
        String lastFour = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("last_four_digit")));
        // The last four digits are stored as a number, so leading zeros are lost. The loop runs
        // once for each missing digit and puts a zero in front with concat2: a stored 42 reads as
        // "42", needs two zeros and becomes "0042".
        if (lastFour.length() < 4) {
            int count = 4 - lastFour.length();
            for (int i = 0; i < count; i++) {
                lastFour = ConstantNames.concat2("0", lastFour);
            }
        }
        FieldCollection card = new FieldCollection(this.packageName, lastFour);
        // The card number hint carries the Base64 encoding of the card_number_encrypted blob as
        // read; this method does no decryption.
        String decryptedCardNumber = CommonUtil.encodeBase64(cursor.getBlob(cursor.getColumnIndexOrThrow("card_number_encrypted")));
        card.addHintValue(new FieldValue(new String[]{"creditCardNumber"}, decryptedCardNumber, null));
        card.addHintValue(new FieldValue(new String[]{"cc-name"}, name, null));
        long expirationMonth = cursor.getLong(cursor.getColumnIndexOrThrow("expiration_month"));
        card.addHintValue(new FieldValue(new String[]{"creditCardExpirationMonth"}, String.valueOf(expirationMonth), null));
        long expirationYear = cursor.getLong(cursor.getColumnIndexOrThrow("expiration_year"));
        card.addHintValue(new FieldValue(new String[]{"creditCardExpirationYear"}, String.valueOf(expirationYear), null));
        // Month and year are each padded to at least two digits and joined with no separator.
        // Month 3 and year 27 give "0327", while a four-digit year 2027 gives "032027", because
        // %02d only sets a minimum width.
        String formattedDate = String.format("%02d%02d", Arrays.copyOf(new Object[]{Long.valueOf(expirationMonth), Long.valueOf(expirationYear)}, 2));
        Preconditions2.checkNotNullValue(formattedDate, "format(format, *args)");
        card.addHintValue(new FieldValue(new String[]{"creditCardExpirationDate"}, formattedDate, null));
        // Card type comes from the reserved_4 column; queryCards reads the same column again to
        // build the map key.
        String cardType = cursor.getString(cursor.getColumnIndexOrThrow("reserved_4"));
        card.addHintValue(new FieldValue(new String[]{"cc-type"}, cardType, null));
        return card;
    }

    /**
     * The metadata argument is only checked for null. The query ignores it and returns every
     * stored card, ordered by _id.
     */
    public final LinkedHashMap queryCards(AutofillFieldMetadataCollection autofillFieldMetadataCollection) {
        Preconditions2.checkNotNullParameter(autofillFieldMetadataCollection, "autofillFieldMetadataCollection");
        ContentResolver contentResolver = this.resolver;
        int defaultValue = AutofillDefaults.defaultValue;
        Cursor cursor;
        try {
            cursor = contentResolver.query(AutofillProviderContract.creditCardsUri, AutofillProviderContract.creditCardColumns, null, null, "_id ASC");
        } catch (Exception e) {
            // A failure to run the query at all is logged and reported as null, the same result
            // the caller gets when no cards are found.
            ConstantNames.logError("Failed to query [credit card] database: ", e, "[SPAF]DataCreditCard");
            return null;
        }
        LinkedHashMap matchItems;
        try {
            try {
                // A null cursor and an empty cursor both take the else branch and yield null,
                // never an empty map.
                if (cursor != null && cursor.getCount() > 0) {
                    Log.i("[SPAF]DataCreditCard", "Find [credit card]: " + cursor.getCount());
                    // Exactly one card sends one event, while more than one sends a different
                    // event that carries the count as a string. The count is then sent in either
                    // case.
                    if (cursor.getCount() == 1) {
                        AnalyticsLogger.sendEvent("PS9991", "PS0242", MapsKt.mapOf(new Pair<>("Type", "0")));
                    } else {
                        String count = String.valueOf(cursor.getCount());
                        AnalyticsLogger.sendEvent("PS9991", "PS0156", MapsKt.mapOf(new Pair<>("0004", count)));
                    }
                    AnalyticsLogger.sendCount(cursor.getCount(), "PS0158");
                    matchItems = new LinkedHashMap();
                    // The cursor starts before the first row, so the loop visits each row once.
                    // readCard must run before the next move because it reads the current row.
                    while (cursor.moveToNext()) {
                        FieldCollection card = readCard(cursor);
                        // The key joins the card type and the raw last_four_digit string with a
                        // space; it does not use readCard's zero-padded copy. Two cards with the
                        // same type and last four share a key, so the later row replaces the
                        // earlier value but keeps the earlier position in the map.
                        String key = cursor.getString(cursor.getColumnIndexOrThrow("reserved_4")) + " " + cursor.getString(cursor.getColumnIndexOrThrow("last_four_digit"));
                        matchItems.put(key, card);
                    }
                } else {
                    Log.i("[SPAF]DataCreditCard", "No matched [credit card]");
                    matchItems = null;
                }
            } catch (Throwable e) {
                // Any throwable closes the cursor with the error attached and is then rethrown.
                // Exceptions are logged by the outer catch and turned into null; Errors leave the
                // method.
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            // On the normal path the cursor is closed before the map is returned.
            CloseableKt.closeFinally(cursor, null);
            return matchItems;
        } catch (Exception e2) {
            ConstantNames.logError("Failed to query [credit card] database: ", e2, "[SPAF]DataCreditCard");
            return null;
        }
    }

    /**
     * Builds a fixed single-entry map in which the key, the collection's second argument and all
     * six hint values are the same placeholder string; no cursor or provider is used.
     */
    public final LinkedHashMap createOcrDummyData() {
        String str = "ocr_dummy_dataset";
        LinkedHashMap matchItem = new LinkedHashMap();
        FieldCollection creditCard = new FieldCollection(this.packageName, str);
        creditCard.addHintValue(new FieldValue(new String[]{"creditCardNumber"}, str, null));
        creditCard.addHintValue(new FieldValue(new String[]{"cc-name"}, str, null));
        creditCard.addHintValue(new FieldValue(new String[]{"creditCardExpirationMonth"}, str, null));
        creditCard.addHintValue(new FieldValue(new String[]{"creditCardExpirationYear"}, str, null));
        creditCard.addHintValue(new FieldValue(new String[]{"creditCardExpirationDate"}, str, null));
        creditCard.addHintValue(new FieldValue(new String[]{"cc-type"}, str, null));
        matchItem.put(str, creditCard);
        return matchItem;
    }
}
