/*
 * Holds the content-provider URIs and column projections for saved addresses, saved cards and
 * wallet settings. The class is abstract and has only static constants, so it serves purely as a
 * holder that callers read directly without creating an instance.
 */
package app.autofill.data;

import android.net.Uri;

public abstract class AutofillProviderContract {
    public static final String[] addressColumns = {"_id", "full_name", "phone_number", "email", "company_name", "zipcode", "street_address", "city", "state", "country_code", "date_modified"};
    public static final Uri addressUri = Uri.parse("content://com.samsung.android.dorronia.autofillform/address");
    public static final String[] creditCardColumns = {"_id", "name_on_card", "card_number_encrypted", "last_four_digit", "expiration_month", "expiration_year", "reserved_4"};
    public static final Uri creditCardsUri = Uri.parse("content://com.samsung.android.dorronia.autofillform/creditcards");
    public static final String[] walletColumns = {"isautofillenabled", "alias"};
    public static final Uri walletTppUri = Uri.parse("content://com.samsung.android.spay.wallet.tpp");
}
