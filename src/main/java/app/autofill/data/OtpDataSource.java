/*
 * Supplies one-time-code autofill entries. queryOtpEntries either wraps a pending SMS code held in
 * smsOtpCode, or queries stored sign-in rows whose URL matches the request. It builds each entry
 * with buildOtpEntry, which asks the provider for a code by row id and decrypts it through the
 * PassController. Rows matched by host_url that have an empty package_name are queued as update
 * operations and applied in one batch after the cursor closes. The returned maps are
 * insertion-ordered, and database entries are keyed by decrypted username; null means the query
 * failed or matched nothing.
 */
package app.autofill.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import common.Preconditions2;

import kotlin.collections.CollectionsKt;

import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.FieldValue;

import app.request.ConstantNames;

import kotlin.io.CloseableKt;

import logging.AppLogger;

import app.provider.PassProviderContract;

import singleton.InstanceFactory;

import features.ProviderFeatureCheck;

import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class OtpDataSource {
    public static volatile OtpDataSource instance;
    public static final InstanceFactory factory = new InstanceFactory(28, 0);
    public final Context context;
    /**
     * Controller whose simpleDecrypt is applied both to the provider's code and to the username
     * column.
     */
    public final PassController source;
    /**
     * Pending SMS code. It starts empty, and while it is non-empty queryOtpEntries returns only
     * the SMS entry and does not touch the database.
     */
    public String smsOtpCode;
    public final ContentResolver resolver;

    public OtpDataSource(Context context, PassController source) {
        this.context = context;
        this.source = source;
        this.smsOtpCode = "";
        ContentResolver resolver1 = context.getContentResolver();
        Preconditions2.checkNotNullValue(resolver1, "context.contentResolver");
        this.resolver = resolver1;
    }

    /**
     * Builds one entry from the current cursor row: its title column, an icon looked up for the
     * row's package_name, and the packageName passed in as the collection's owner. The code is
     * fetched separately through ContentResolver.call, with method getOtpCode and the row _id as a
     * string argument. If that call or the decryption throws, a warning is logged and the entry is
     * returned without a TOTPCode hint.
     */
    public final FieldCollection buildOtpEntry(Cursor cursor, String packageName) {
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
        Drawable appIcon = CommonUtil.getAppIcon(this.context, pkgName);
        FieldCollection otpEntry = new FieldCollection(packageName, title, appIcon);
        try {
            int itemId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            Uri authority = Uri.parse("content://com.samsung.android.dorronia.easysignin/");
            BaseBundle result = this.resolver.call(authority, "getOtpCode", String.valueOf(itemId), null);
            // A null result leaves this entry without a code rather than failing the row.
            if (result != null) {
                String rawOtp = result.getString("otp_code");
                String decodedOtp = this.source.simpleDecrypt(rawOtp);
                otpEntry.addHintValue(new FieldValue(new String[]{"TOTPCode"}, decodedOtp, null));
            }
        } catch (Exception e) {
            Log.w("[SPAF]DataSourceOTP", "OTP query failed " + e);
        }
        return otpEntry;
    }

    /**
     * A pending SMS code wins and yields a single entry for the SMS code field, keyed by the code
     * followed by the entry's title (newDataset cuts the title off to show the code). Otherwise the
     * stored logins are matched on the request's web domains, or on the app URI when there are no
     * web domains.
     */
    public final LinkedHashMap queryOtpEntries(AutofillFieldMetadataCollection autofillFieldMetadataCollection) {
        Preconditions2.checkNotNullParameter(autofillFieldMetadataCollection, "autofillFieldMetadataCollection");
        String smsOtp = this.smsOtpCode;
        // TextUtils.isEmpty treats null and "" alike, so either one leads to the database branch.
        boolean emptyOtp = TextUtils.isEmpty(smsOtp);
        Context context1 = this.context;
        if (!emptyOtp) {
            Log.i("[SPAF]DataSourceOTP", "get sms otp");
            LinkedHashMap smsOtpEntries = new LinkedHashMap();
            FieldCollection card = new FieldCollection(context1.getPackageName(), "smsOTPCode");
            card.addHintValue(new FieldValue(new String[]{"smsOTPCode"}, this.smsOtpCode, null));
            smsOtpEntries.put(this.smsOtpCode + card.title, card);
            return smsOtpEntries;
        } else {
            Log.i("[SPAF]DataSourceOTP", "get totp");
            // The package name is read from the metadata class's static field, not from the
            // argument. It is used both to build the app URI and as the owner of each entry.
            String packageName = AutofillFieldMetadataCollection.packageName;
            String[] leadHints = autofillFieldMetadataCollection.getWebDomains();
            Preconditions2.checkNotNullValue(leadHints, "autofillFieldMetadataCollection.webDomains");
            StringBuilder query = new StringBuilder();
            ArrayList allHints = new ArrayList();
            String[] selectionArgs;
            // The double negation reduces to an empty web-domain array. In that case a row's
            // origin_url must equal the app URI built for the package.
            if (!(!(leadHints.length == 0))) {
                query.append("origin_url =?");
                String appUrl = CommonUtil.buildAppUri(context1, packageName);
                selectionArgs = new String[]{appUrl};
                allHints.add(CommonUtil.buildAppUri(context1, packageName));
            } else {
                query.append("host_url =?");
                int hintCount = leadHints.length;
                // One placeholder per domain, joined by OR, so the count matches selectionArgs:
                // three domains give "host_url =? OR host_url =? OR host_url =?".
                for (int hintIndex = 1; hintIndex < hintCount; hintIndex = hintIndex + 1) {
                    query.append(" OR host_url =?");
                }
                // allHints keeps the requested values so each row's host_url can be checked later
                // for the package-name update; in the app-URI case it holds that URI.
                allHints.addAll(CollectionsKt.listOf(Arrays.copyOf(leadHints, leadHints.length)));
                selectionArgs = leadHints;
            }
            ContentResolver resolver1 = this.resolver;
            boolean useAssetLink = ProviderFeatureCheck.supportsDigitalAssetLink(resolver1);
            // The projection depends on whether the provider supports digital asset links.
            String[] columns = useAssetLink ? PassProviderContract.loginColumnsWithDigitalAssetLink : PassProviderContract.loginColumns;
            // Package-name updates are collected here and applied together only after the cursor
            // has been closed.
            ArrayList<ContentProviderOperation> actionBatch = new ArrayList<>();
            LinkedHashMap smsOtpEntries = new LinkedHashMap();
            Cursor cursor;
            try {
                ContentResolver resolver2 = this.resolver;
                Uri otpUri = PassProviderContract.easySignInUri;
                String[] queryColumns = columns;
                cursor = resolver2.query(otpUri, queryColumns, query.toString(), selectionArgs, "_id ASC");
            } catch (Exception e) {
                // A query that throws is logged and reported as null, the same result as no match.
                ConstantNames.logError("Failed to query [otp code] database: ", e, "[SPAF]DataSourceOTP");
                return null;
            }
            try {
                boolean found;
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        Log.i("[SPAF]DataSourceOTP", "Find [otp code]: " + cursor.getCount());
                        while (cursor.moveToNext()) {
                            Preconditions2.checkNotNullValue(packageName, "packageName");
                            String entryPackageName = packageName;
                            FieldCollection otpEntry = buildOtpEntry(cursor, entryPackageName);
                            Context ctx = this.context;
                            PassController controller = this.source;
                            // Usernames are stored encrypted, and the decrypted value becomes the
                            // map key. Two rows with the same username keep only the later entry,
                            // placed where the earlier one was.
                            String encodedId = controller.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value")));
                            String id = encodedId;
                            // A row is queued for an update that writes the current package name
                            // only if its host_url is one of the requested values and its
                            // package_name is empty.
                            if (allHints.contains(cursor.getString(cursor.getColumnIndexOrThrow("host_url"))) && TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow("package_name")))) {
                                Log.i("[SPAF]DataSourceOTP", "Update package name for WebApp : " + allHints + " / " + cursor.getString(cursor.getColumnIndexOrThrow("host_url")));
                                ContentProviderOperation operation = ProviderFeatureCheck.buildPackageNameUpdate(ctx, cursor, entryPackageName);
                                actionBatch.add(operation);
                            }
                            // A null username, the text "null" in any letter case, or a username
                            // that is blank after trimming is skipped and logged as "ID is null";
                            // only the other rows become entries.
                            if (id != null) {
                                Locale locale = Locale.getDefault();
                                Preconditions2.checkNotNullValue(locale, "getDefault()");
                                String lowerId = id.toLowerCase(locale);
                                Preconditions2.checkNotNullValue(lowerId, "this as java.lang.String).toLowerCase(locale)");
                                if (!Preconditions2.areEqual(lowerId, "null")) {
                                    // Trim characters up to ' ' from both ends to see whether anything is left
                                    int endPos = id.length() - 1;
                                    int startPos = 0;
                                    int startFound = 0;
                                    while (true) {
                                        if (startPos <= endPos) {
                                            int index = 0;
                                            if (startFound == 0) {
                                                index = startPos;
                                            } else {
                                                index = endPos;
                                            }
                                            // index is reused here as a flag: 1 when the character
                                            // is a space or control character (at most ' '), 0
                                            // otherwise. The loop moves startPos past leading
                                            // blanks, and once startFound is set it pulls endPos
                                            // back past trailing ones. "  bob " ends with startPos
                                            // 2 and endPos 4, giving "bob"; an all-blank " "
                                            // pushes startPos to 1, past endPos 0, which leaves an
                                            // empty substring.
                                            if (id.charAt(index) <= ' ') {
                                                index = 1;
                                            } else {
                                                index = 0;
                                            }
                                            if (startFound == 0) {
                                                if (index == 0) {
                                                    startFound = 1;
                                                } else {
                                                    startPos = startPos + 1;
                                                }
                                            } else if (index == 0) {
                                                break;
                                            } else {
                                                endPos = endPos + -1;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    // The trimmed text only decides whether the row is kept; the
                                    // key stored is the untrimmed id.
                                    if (!Preconditions2.areEqual(id.subSequence(startPos, endPos + 1).toString(), "")) {
                                        smsOtpEntries.put(id, otpEntry);
                                        continue;
                                    }
                                }
                            }
                            Log.e("[SPAF]DataSourceOTP", "ID is null");
                        }
                        // found is true whenever the cursor had rows, even if every row was
                        // skipped, so the caller can receive an empty map rather than null.
                        found = true;
                    } else {
                        Log.i("[SPAF]DataSourceOTP", "No matched [otp code]");
                        found = false;
                    }
                } catch (Throwable e) {
                    // Any throwable closes the cursor and is rethrown; Exceptions then reach the
                    // outer catch and become null.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
                // When no rows matched, the method returns before the update batch is applied.
                if (!found) {
                    return null;
                }
            } catch (Exception e) {
                ConstantNames.logError("Failed to query [otp code] database: ", e, "[SPAF]DataSourceOTP");
                return null;
            }
            try {
                // The batch is applied even when it is empty. Apply failures of these two kinds
                // are only logged, and the entries built above are still returned.
                this.resolver.applyBatch("com.samsung.android.dorronia.easysignin", actionBatch);
            } catch (OperationApplicationException e) {
                AppLogger.logWithMessage("updatePackageName: ", e.getMessage(), "[SPAF]DataSourceOTP");
            } catch (RemoteException e) {
                AppLogger.logWithMessage("updatePackageName: ", e.getMessage(), "[SPAF]DataSourceOTP");
            }
            return smsOtpEntries;
        }
    }
}
