/*
 * Maps one row from the virtual-card provider into a field collection of card autofill hints. The
 * row supplies the holder name, last four digits, card id, expiry and network, each written as a
 * separate hint value. The padded last four digits also serve as the collection's label. The
 * resolver and package name are fixed in the constructor.
 */
package app.autofill.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.request.ConstantNames;
import common.Preconditions2;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.FieldValue;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import locks.LockObject;
import logging.AppLogger;

import java.util.Locale;

public final class VirtualCardSource {
    public static final Uri virtualCardUri = Uri.parse("content://com.samsung.android.spay.virtualcardautofill");
    public final Context context;
    public final String packageName;
    public final ContentResolver resolver;

    public VirtualCardSource(Context context2) {
        ContentResolver contentResolver = context2.getContentResolver();
        Preconditions2.checkNotNull(contentResolver, "context.contentResolver");
        this.resolver = contentResolver;
        String packageName2 = context2.getPackageName();
        Preconditions2.checkNotNull(packageName2, "context.packageName");
        this.packageName = packageName2;
        this.context = context2;
    }

    /**
     * Reads the row under the cursor. A null last-four, expiry or network column throws, because
     * each is used without a null check.
     */
    public final FieldCollection buildVirtualCardEntry(Cursor cursor) {
        String string = cursor.getString(cursor.getColumnIndexOrThrow("cardHolderName"));
        String string2 = cursor.getString(cursor.getColumnIndexOrThrow("cardLastFour"));
        String string3 = cursor.getString(cursor.getColumnIndexOrThrow("digitalCardID"));
        // Left-pads the last four digits with zeros to four characters, so "42" becomes "0042". A
        // longer string gives a negative count, the loop does not run, and the string is kept as
        // is.
        int length = 4 - string2.length();
        for (int i = 0; i < length; i++) {
            string2 = ConstantNames.concat2("0", string2);
        }
        FieldCollection fieldCollection = new FieldCollection(this.packageName, string2);
        // The card-number hint is the localized virtual-card title combined with the digital card
        // id, not the real card number.
        fieldCollection.addHintValue(new FieldValue(new String[]{"creditCardNumber"}, AppLogger.concat(this.context.getString(R.string.virtual_card_title), string3), null));
        fieldCollection.addHintValue(new FieldValue(new String[]{"cc-name"}, string, null));
        String string4 = cursor.getString(cursor.getColumnIndexOrThrow("expireDate"));
        Preconditions2.checkNotNull(string4, "cursor.getString(cursor.\u2026able.COLUMN_EXPIRE_DATE))");
        // The expiry string needs at least six characters. The month is taken from characters 0–1
        // and the year from characters 4–5, so "123456" gives month "12" and year "56", and a
        // shorter string throws.
        String substring = string4.substring(0, 2);
        Preconditions2.checkNotNull(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        fieldCollection.addHintValue(new FieldValue(new String[]{"creditCardExpirationMonth"}, substring, null));
        String string5 = cursor.getString(cursor.getColumnIndexOrThrow("expireDate"));
        Preconditions2.checkNotNull(string5, "cursor.getString(cursor.\u2026able.COLUMN_EXPIRE_DATE))");
        String substring2 = string5.substring(4, 6);
        Preconditions2.checkNotNull(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        fieldCollection.addHintValue(new FieldValue(new String[]{"creditCardExpirationYear"}, substring2, null));
        // The expiration date hint joins month and year, giving "1256" in the example above.
        fieldCollection.addHintValue(new FieldValue(new String[]{"creditCardExpirationDate"}, substring.concat(substring2), null));
        // Upper-casing with Locale.ROOT keeps the result independent of the device locale, and
        // "mc" or "MC" is then renamed to "MASTER".
        String upperCase = cursor.getString(cursor.getColumnIndexOrThrow("cardNetwork")).toUpperCase(Locale.ROOT);
        Preconditions2.checkNotNull(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        if ("MC".equals(upperCase)) {
            upperCase = "MASTER";
        }
        fieldCollection.addHintValue(new FieldValue(new String[]{"cc-type"}, upperCase, null));
        fieldCollection.addHintValue(new FieldValue(new String[]{"cc-verification_value"}, string2, null));
        return fieldCollection;
    }

    /**
     * Static lock paired with the volatile instance field below; volatile makes an instance stored
     * there visible to other threads.
     */
    public static final LockObject lock = new LockObject();
    public static volatile VirtualCardSource instance;

}
