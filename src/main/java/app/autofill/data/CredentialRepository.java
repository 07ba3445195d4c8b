/*
 * Reads saved login entries from the password provider and turns them into account items or
 * autofill field collections, decrypting usernames through the injected decryptor.
 * queryEasySignEntries walks the cursor row by row. It marks each entry as matching the requesting
 * host when the entry's URL, domain, package or digital-asset-link signature fits, using the three
 * static helpers for those checks. buildCredential turns one positioned cursor row into a field
 * collection with an icon, a username hint and a password hint. updatePassword writes changed
 * values back to the row under the cursor. The resolver and decryptor are fixed in the constructor
 * and shared by all instance methods.
 */
package app.autofill.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.inject.AppContextHolder;
import app.passkey.util.PasskeyUtil;
import app.provider.PassProviderContract;
import app.support.text.SharedHelpers;

import common.Preconditions2;
import kotlin.io.CloseableKt;
import com.samsung.android.samsungpassautofill.model.FieldValue;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import com.samsung.android.samsungpassautofill.model.SpassAccountItem;
import features.ProviderFeatureCheck;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import locks.LockObject;
import observer.BlockingObserver;
import logging.AppLogger;
import text.StringUtils;
import urls.ComponentLookup;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class CredentialRepository {
    public final Context context;
    public final PassController decryptor;
    public final ContentResolver resolver;

    public CredentialRepository(Context context, PassController decryptor) {
        this.context = context;
        this.decryptor = decryptor;
        ContentResolver contentResolver = context.getContentResolver();
        Preconditions2.checkNotNull(contentResolver, "context.contentResolver");
        this.resolver = contentResolver;
    }

    /**
     * Static lock paired with the volatile instance field below; volatile makes an instance stored
     * there visible to other threads without further synchronization.
     */
    public static final LockObject lock = new LockObject();
    public static volatile CredentialRepository instance;

    /**
     * Returns one item per non-blacklisted login row, with path acting as the requesting package
     * and arrayList as its host URLs. When there are no rows, or any exception is raised while
     * querying or reading, the list returned is empty or holds only the rows read so far.
     */
    public final ArrayList queryEasySignEntries(String path, ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList<>();
        ContentResolver contentResolver = this.resolver;
        boolean z2 = ProviderFeatureCheck.supportsDigitalAssetLink(contentResolver);
        String[] strArr = z2 ? PassProviderContract.loginColumnsWithDigitalAssetLink : PassProviderContract.loginColumns;
        try {
            Cursor query = contentResolver.query(PassProviderContract.easySignInUri, strArr, "blacklisted_by_user = 0", null, "title ASC");
            try {
                if (query == null || query.getCount() <= 0) {
                    Log.i("[SPAF]DataDorroNia", "queryEasySignData - Find [credential_all]: 0");
                } else {
                    Log.i("[SPAF]DataDorroNia", "queryEasySignData - Find [credential_all]: " + query.getCount());
                    while (query.moveToNext()) {
                        PassController passController = this.decryptor;
                        String str = passController.simpleDecrypt(query.getString(query.getColumnIndexOrThrow("username_value")));
                        int i = query.getInt(query.getColumnIndexOrThrow("_id"));
                        String string = query.getString(query.getColumnIndexOrThrow("title"));
                        String string2 = query.getString(query.getColumnIndexOrThrow("package_name"));
                        byte[] blob = z2 ? query.getBlob(query.getColumnIndexOrThrow("digital_asset_link")) : null;
                        // An empty title is replaced by the literal text "null", so the non-null
                        // check on appName below cannot fail.
                        if (TextUtils.isEmpty(string)) {
                            string = "null";
                        }
                        int i2 = query.getInt(query.getColumnIndexOrThrow("source_type"));
                        // An app entry without a digital asset link is reported as source type 5
                        if (i2 == 1 && !TextUtils.isEmpty(string2) && (blob == null || blob.length == 0)) {
                            i2 = 5;
                        }
                        byte[] blob2 = query.getBlob(query.getColumnIndexOrThrow("favicon"));
                        String string3 = query.getString(query.getColumnIndexOrThrow("host_url"));
                        // A null host URL becomes empty, so the length check and the helper calls
                        // below never see null.
                        if (string3 == null) {
                            string3 = "";
                        }
                        // A row matches if its host URL is in the list or shares a domain with the
                        // first list entry, or if its package equals path. The length check keeps
                        // empty URLs from matching.
                        boolean matched = (arrayList != null && !arrayList.isEmpty() && string3.length() > 0
                                && (arrayList.contains(string3) || matchesHostUrl(string3, arrayList)))
                                || (path != null && Preconditions2.areEqual(path, string2));
                        // The signature check runs only when the URL and package checks have not
                        // already matched.
                        boolean z = matched || verifyHostSignature(blob, arrayList, path);
                        Preconditions2.checkNotNull(string, "appName");
                        // The display host is filled in only for an http URL whose domain matches
                        // but which differs from the first host URL; otherwise it is empty.
                        arrayList2.add(new SpassAccountItem(i2, i, string, str, blob2, z, isHostMismatch(string3, arrayList) ? ComponentLookup.getDisplayHost(string3) : ""));
                    }
                }
            } catch (Throwable th) {
                // Closes the cursor and rethrows, so the outer catch logs the failure and the
                // partially filled list is still returned.
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
        } catch (Exception e2) {
            AppLogger.logError("queryEasySignData - Failed to query [credential_all] database: ", e2.getMessage(), "[SPAF]DataDorroNia");
        }
        return arrayList2;
    }

    /**
     * True only when the list is non-empty, url starts with "http", url is not exactly the first
     * list entry, and url's domain appears in that first entry. For example, a url equal to
     * arrayList.get(0) gives false even though its domain matches.
     */
    public static boolean isHostMismatch(String url, ArrayList arrayList) {
        boolean z;
        boolean z2 = false;
        if (arrayList != null && !arrayList.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        if (!z && StringUtils.startsWith(url, "http") && !Preconditions2.areEqual(arrayList.get(0), url) && matchesHostUrl(url, arrayList)) {
            z2 = true;
        }
        return z2;
    }

    /**
     * Only the first list entry is compared. The caller must ensure the list is non-empty once url
     * passes the http and domain test, or get(0) throws.
     */
    public static boolean matchesHostUrl(String url, ArrayList arrayList) {
        if (!StringUtils.startsWith(url, "http") || ComponentLookup.getDomain(url).length() <= 0) {
            return false;
        }
        Object obj = arrayList.get(0);
        Preconditions2.checkNotNull(obj, "hostUrl[0]");
        return StringUtils.contains((CharSequence) obj, ComponentLookup.getDomain(url), false);
    }

    public static boolean verifyHostSignature(byte[] certData, ArrayList arrayList, String path) {
        WeakReference contextRef = AppContextHolder.contextRef;
        Context context2 = SharedHelpers.getApplicationContext();
        if (certData != null) {
            Charset charset = StandardCharsets.UTF_8;
            Preconditions2.checkNotNull(charset, "UTF_8");
            String str = new String(certData, charset);
            try {
                if (path != null) {
                    String u = CommonUtil.getSignatureHash(context2, path);
                    Preconditions2.checkNotNull(u, "getSHA256CertificateHash(context, hostPackageName)");
                    if (StringUtils.contains((CharSequence) str, (CharSequence) u, false)) {
                        return true;
                    }
                }
                if (arrayList != null && !arrayList.isEmpty()) {
                    Object obj = arrayList.get(0);
                    Preconditions2.checkNotNull(obj, "hostUrl[0]");
                    String str2 = (String) obj;
                    int length = ((String) arrayList.get(0)).length() - 1;
                    String substring = str2.substring(0, length);
                    Preconditions2.checkNotNull(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    if (StringUtils.contains((CharSequence) str, (CharSequence) substring, false)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("fail get package signature for DAL : ", e.getMessage(), "[SPAF]DataDorroNia");
            }
        }
        return false;
    }

    /**
     * Reads the row under the cursor. str becomes the collection's first argument, hashSet holds
     * the requested hints, and z decides whether the row's host_url is attached to both values.
     */
    public final FieldCollection buildCredential(Cursor cursor, String str, HashSet hashSet, boolean z) {
        Drawable drawable;
        Drawable obj;
        String str2;
        String d = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        byte[] iconData = cursor.getBlob(cursor.getColumnIndexOrThrow("favicon"));
        if (iconData != null && iconData.length != 0) {
            try {
                Context context2 = this.context;
                // The icon request passes the content hash of the favicon bytes along with the
                // bytes themselves.
                int hashCode = Arrays.hashCode(iconData);
                Preconditions2.checkParameterNotNull(context2, "context");
                SingleOnSubscribe<Drawable> m = emitter -> PasskeyUtil.INSTANCE.applyFaviconIcon(hashCode, context2, iconData, new BlockingObserver(emitter));
                // Waits on the calling thread for the squircle icon
                obj = Single.create(m).blockingGet();
            } catch (Exception e3) {
                AppLogger.logError("getSquircle - error : ", e3.getMessage(), "[SPAF]DataDorroNia");
                obj = null;
            }
            drawable = obj;
        } else {
            drawable = null;
        }
        FieldCollection credential = new FieldCollection(str, d, drawable);
        // The username value is filed under "username" if requested, else "emailAddress", else
        // "anonymous". If both hints are present, "username" wins.
        String[] strArr = hashSet.contains("username") ? new String[]{"username"} : hashSet.contains("emailAddress") ? new String[]{"emailAddress"} : new String[]{"anonymous"};
        PassController passController = this.decryptor;
        String r = passController.simpleDecrypt(cursor.getString(cursor.getColumnIndexOrThrow("username_value")));
        if (z) {
            str2 = cursor.getString(cursor.getColumnIndexOrThrow("host_url"));
        } else {
            str2 = null;
        }
        credential.addHintValue(new FieldValue(strArr, r, str2));
        // The password blob is Base64-encoded as stored and is not passed through the decryptor
        // here.
        String encodeBase64 = CommonUtil.encodeBase64(cursor.getBlob(cursor.getColumnIndexOrThrow("password_value")));
        credential.addHintValue(new FieldValue(new String[]{"password"}, encodeBase64, str2));
        return credential;
    }

    /**
     * Updates only the row whose _id matches the cursor's current row, writing every entry of
     * contentValues to it.
     */
    public final void updatePassword(Cursor cursor, ContentValues contentValues) {
        int i = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        new ContentValues().put("password_value", contentValues.getAsByteArray("password_value"));
        Uri uri = PassProviderContract.easySignInUri;
        this.resolver.update(uri, contentValues, "_id =?", new String[]{Integer.toString(i)});
    }
}
