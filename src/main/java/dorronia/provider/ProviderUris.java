/*
 * Fixed content URIs of the vault app's providers, plus the projections used to query them. Each
 * extended credential projection copies a base array and appends one column at the end. Because of
 * that, base columns keep the same index in every variant.
 */
package dorronia.provider;

import android.net.Uri;

/**
 * The vault app's provider URIs and the column sets read from them.
 */
public final class ProviderUris {
    public static final Uri EASY_SIGN_IN_URI = Uri.parse("content://com.samsung.android.dorronia.easysignin/easysignin");
    /**
     * The same Uri object as EASY_SIGN_IN_URI, under a second name.
     */
    public static final Uri easySignInUri = EASY_SIGN_IN_URI;
    public static final Uri passkeyUri = Uri.parse("content://com.samsung.android.dorronia.passkey/passkey");
    /** The address form rows. */
    public static final Uri cardsUri = Uri.parse("content://com.samsung.android.dorronia.autofillform/address");
    public static final Uri creditCardsUri = Uri.parse("content://com.samsung.android.dorronia.autofillform/creditcards");
    public static final Uri notesUri = Uri.parse("content://com.samsung.android.dorronia.autofillform/notes");

    public static final String[] credentialColumnsBasic = {
            "_id", "source_type", "title", "username_value", "password_value", "blacklisted_by_user", "favicon"};
    /**
     * Eight columns: the seven basic ones, then digital_asset_link.
     */
    public static final String[] credentialColumnsBasicWithAssetLink = with(credentialColumnsBasic, "digital_asset_link");
    public static final String[] credentialColumns = with(credentialColumnsBasic, "credential_memo");
    /**
     * Nine columns: the basic seven, then credential_memo, then digital_asset_link.
     */
    public static final String[] credentialColumnsWithAssetLink = with(credentialColumns, "digital_asset_link");
    public static final String[] addressColumns = {
            "_id", "full_name", "company_name", "street_address", "city", "state", "zipcode", "country_code",
            "email", "phone_number", "reserved_4", "reserved_5", "reserved_6"};
    public static final String[] cardColumns = {
            "_id", "name_on_card", "last_four_digit", "card_number_encrypted", "reserved_4"};
    public static final String[] noteColumns = {"_id", "note_title", "note_detail"};

    private ProviderUris() {
    }

    /**
     * Returns a new array one longer than the input, with the column in the last slot; the input
     * array is left unchanged.
     */
    private static String[] with(String[] columns, String column) {
        String[] all = java.util.Arrays.copyOf(columns, columns.length + 1);
        all[columns.length] = column;
        return all;
    }
}
