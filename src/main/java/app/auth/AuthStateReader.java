/*
 * Reads authentication and device state from a content provider, one attribute per query, and
 * turns each value into a boolean, a string or a filtered list of authenticator names.
 * queryAttribute is the single data path. getStringAttribute and getBooleanAttribute wrap it with
 * defaults for empty values, and parseAuthenticators filters comma-separated values against
 * SupportedAuthTypes. toString runs every probe in turn, so one call issues nine provider queries
 * and up to two package lookups.
 */
package app.auth;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AuthStateReader {
    /**
     * Every query goes through this context, and no attribute value is cached, so each getter call
     * reads the provider again.
     */
    public final Context context;

    public AuthStateReader(Context context) {
        this.context = context;
    }

    /**
     * Builds a diagnostic line of the form isDeviceSupported[..], isSignedIn[..] and so on, with
     * each value read fresh. Lists print through ArrayList.toString, for example [Fingerprint,
     * Iris].
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("isDeviceSupported[");
        Context context = this.context;
        // Device support needs both packages installed; && stops at the first missing one, so the
        // second lookup is then skipped.
        boolean z = PackageChecker.isPackageInstalled(context, "com.samsung.android.dorronia") && PackageChecker.isPackageInstalled(context, "com.samsung.android.authfw");
        sb.append(z);
        sb.append("], isSignedIn[");
        sb.append(isSignedIn());
        sb.append("], isLocked[");
        boolean isLocked = isLocked();
        sb.append(isLocked);
        sb.append("], isTamperedDevice[");
        PassLog.logInfo("l", "isTamperedDevice");
        boolean booleanAttribute = getBooleanAttribute("is_tampered");
        if (booleanAttribute) {
            PassLog.logWarning("l", "TamperedDevice");
        }
        sb.append(booleanAttribute);
        sb.append("], isUsedInSamsungAccount[");
        boolean booleanAttribute2 = getBooleanAttribute("use_in_samsung_account");
        PassLog.logInfo("l", "isUsedInSamsungAccount : " + booleanAttribute2);
        sb.append(booleanAttribute2);
        sb.append("], getSupportedAuthenticators[");
        sb.append(getSupportedAuthenticators());
        sb.append("], getRegisteredAuthenticators[");
        PassLog.logInfo("l", "getRegisteredAuthenticators");
        String stringAttribute = getStringAttribute("registered_authenticators");
        PassLog.logInfo("l", "Registered Authenticators : " + stringAttribute);
        sb.append(parseAuthenticators(stringAttribute));
        sb.append("], getEnabledAuthenticators[");
        sb.append(getEnabledAuthenticators());
        sb.append("], getPreferredAuthenticator[");
        PassLog.logInfo("l", "getPreferredAuthenticator");
        String str = "";
        String stringAttribute2 = getStringAttribute("preferred_authenticator");
        PassLog.logInfo("l", "Preferred Authenticator : " + stringAttribute2);
        // The preferred authenticator prints only when it is one of the allowed names. "Iris" is
        // kept, while an unknown value such as "Pin" or an empty attribute prints as nothing.
        if (SupportedAuthTypes.authTypes.contains(stringAttribute2)) {
            str = stringAttribute2;
        } else {
            PassLog.logWarning("l", "Invalid auth type : " + stringAttribute2);
        }
        sb.append(str);
        sb.append("], getEnrolledAuthenticators[");
        PassLog.logInfo("l", "getEnrolledAuthenticators");
        String stringAttribute3 = getStringAttribute("enrolled_authenticators");
        PassLog.logInfo("l", "Enrolled authenticators : " + stringAttribute3);
        sb.append(parseAuthenticators(stringAttribute3));
        sb.append("]");
        return sb.toString();
    }

    private boolean isLocked() {
        PassLog.logInfo("l", "isLocked");
        boolean booleanAttribute = getBooleanAttribute("is_fmm_locked");
        if (booleanAttribute) {
            PassLog.logWarning("l", "Fmm Locked");
        }
        return booleanAttribute;
    }

    public final boolean isSignedIn() {
        PassLog.logInfo("l", "isSignedIn");
        boolean booleanAttribute = getBooleanAttribute("is_signed_in");
        if (!booleanAttribute) {
            PassLog.logWarning("l", "Signed Out");
        }
        return booleanAttribute;
    }

    public final ArrayList getEnabledAuthenticators() {
        PassLog.logInfo("l", "getEnabledAuthenticators");
        String stringAttribute = getStringAttribute("enabled_authenticators");
        PassLog.logInfo("l", "Enabled Authenticators : " + stringAttribute);
        return parseAuthenticators(stringAttribute);
    }

    public final ArrayList getSupportedAuthenticators() {
        PassLog.logInfo("l", "getSupportedAuthenticators");
        String stringAttribute = getStringAttribute("supported_authenticators");
        PassLog.logInfo("l", "Supported Authenticators : " + stringAttribute);
        return parseAuthenticators(stringAttribute);
    }

    /**
     * Never returns null: a null cursor, no matching row and an empty value all become "".
     */
    public final String getStringAttribute(String str) {
        PassLog.logInfo("l", "getStringAttribute : ".concat(str));
        String queryAttribute = queryAttribute(this.context, str);
        if (!TextUtils.isEmpty(queryAttribute)) {
            return queryAttribute;
        }
        PassLog.logWarning("l", "empty : ".concat(str));
        return "";
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes" read as
     * false, as does a missing attribute.
     */
    public final boolean getBooleanAttribute(String str) {
        PassLog.logInfo("l", "getBooleanAttribute : ".concat(str));
        String queryAttribute = queryAttribute(this.context, str);
        if (!TextUtils.isEmpty(queryAttribute)) {
            return Boolean.parseBoolean(queryAttribute);
        }
        PassLog.logWarning("l", "empty : ".concat(str));
        return false;
    }

    /**
     * Selects rows whose attribute column equals str, passing str as a selection argument rather
     * than splicing it into the query text. Returns null when the resolver gives no cursor or no
     * row matches.
     */
    public static String queryAttribute(Context context, String str) {
        Cursor query = context.getContentResolver().query(Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/states"), null, "attribute = ?", new String[]{str}, null);
        if (query == null) {
            Log.e("l", "status cursor is null");
            return null;
        }
        String str2 = null;
        // When several rows match, each pass overwrites str2, so the value of the last row wins.
        if (query.moveToFirst()) {
            do {
                str2 = query.getString(query.getColumnIndex("value"));
            } while (query.moveToNext());
        }
        query.close();
        return str2;
    }

    /**
     * Always returns a new list, never null; null or empty input gives an empty list.
     */
    public static ArrayList parseAuthenticators(String str) {
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            PassLog.logWarning("l", "null authenticators");
            return arrayList;
        }
        // The split neither trims nor changes case, so "Fingerprint, Iris" yields " Iris", which
        // fails the check below. String.split drops trailing empty pieces, so "Iris," gives just
        // "Iris".
        Collections.addAll(arrayList, str.split(","));
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            // Order and duplicates are kept: "Iris,Pin,Iris" becomes [Iris, Iris], with one
            // warning logged for Pin.
            if (SupportedAuthTypes.authTypes.contains(str2)) {
                arrayList2.add(str2);
            } else {
                PassLog.logWarning("l", "Invalid auth type : " + str2);
            }
        }
        return arrayList2;
    }
}
