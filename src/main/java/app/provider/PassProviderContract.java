/*
 * Holds the content URIs and column projections for the login and passkey provider tables. A
 * projection's order sets the column indexes of any cursor queried with it.
 * loginColumnsWithDigitalAssetLink is loginColumns with digital_asset_link appended as a 14th
 * column, so the first 13 indexes stay the same.
 */
package app.provider;

import android.net.Uri;

public abstract class PassProviderContract {
    public static final Uri easySignInUri = Uri.parse("content://com.samsung.android.dorronia.easysignin/easysignin");
    public static final Uri passkeyUri = Uri.parse("content://com.samsung.android.dorronia.passkey/passkey");
    public static final String[] loginColumns = {"_id", "username_element", "username_value", "password_element", "password_value", "host_url", "origin_url", "title", "modified_time", "package_name", "blacklisted_by_user", "source_type", "favicon"};
    public static final String[] loginColumnsWithDigitalAssetLink = {"_id", "username_element", "username_value", "password_element", "password_value", "host_url", "origin_url", "title", "modified_time", "package_name", "blacklisted_by_user", "source_type", "favicon", "digital_asset_link"};
    public static final String[] passkeyColumns = {"_id", "user_id", "username", "displayname", "credid", "cred_privatekey", "rpname", "url", "package_name", "username_tz_enc", "displayname_tz_enc", "last_used_time", "digital_asset_link"};
}
