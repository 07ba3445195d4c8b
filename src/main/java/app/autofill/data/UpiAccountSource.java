/*
 * Reads UPI account data from the wallet provider and wraps a payment address into an autofill
 * field collection. buildUpiUri builds the query URI. Its type parameter comes from pendingType,
 * which is consumed and cleared on use, so a type set once affects only the next URI built.
 * buildPaymentEntry labels the address and attaches the icon of whichever wallet app is installed.
 * The resolver and package name are fixed in the constructor.
 */
package app.autofill.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import app.autofill.util.CommonUtil;
import common.Preconditions2;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.model.FieldValue;
import com.samsung.android.samsungpassautofill.model.FieldCollection;
import locks.LockObject;

public final class UpiAccountSource {
    public static volatile UpiAccountSource instance;
    public static final LockObject lock = new LockObject();
    public final Context context;
    public final String packageName;
    /**
     * One-shot query type: buildUpiUri appends it once and then resets it to null.
     */
    public String pendingType;
    public final ContentResolver resolver;

    public UpiAccountSource(Context context) {
        this.context = context;
        ContentResolver contentResolver = context.getContentResolver();
        Preconditions2.checkNotNull(contentResolver, "context.contentResolver");
        this.resolver = contentResolver;
        String packageName2 = context.getPackageName();
        Preconditions2.checkNotNull(packageName2, "context.packageName");
        this.packageName = packageName2;
    }

    /**
     * Example: with pendingType "t" and str "p", the result is the wallet URI plus
     * /UPIAccountInfo?type=t&package=p. A second call with the same str omits the type parameter.
     * Empty values add no parameter.
     */
    public final Uri buildUpiUri(String str) {
        Uri.Builder buildUpon = Uri.withAppendedPath(AutofillProviderContract.walletTppUri, "UPIAccountInfo").buildUpon();
        if (!TextUtils.isEmpty(this.pendingType)) {
            buildUpon = buildUpon.appendQueryParameter("type", this.pendingType);
            this.pendingType = null;
        }
        if (!TextUtils.isEmpty(str)) {
            buildUpon = buildUpon.appendQueryParameter("package", str);
        }
        Uri build = buildUpon.build();
        Preconditions2.checkNotNull(build, "builder.build()");
        return build;
    }

    /**
     * str is the payment address and str2 the label. The collection always carries this app's
     * package name.
     */
    public final FieldCollection buildPaymentEntry(String str, String str2) {
        FieldCollection credential = new FieldCollection(this.packageName, str2);
        SemBiometricsManager biometricsManager = CommonUtil.biometricsManager;
        Context context2 = this.context;
        PackageManager packageManager = context2.getPackageManager();
        PackageInfo packageInfo;
        PackageInfo packageInfo2 = null;
        // Tries the main wallet package first and then the fallback package. If neither is
        // installed, packageInfo stays null and the collection is kept without an icon.
        try {
            packageInfo = packageManager.getPackageInfo("com.samsung.android.spay", 0);
        } catch (PackageManager.NameNotFoundException unused) {
            try {
                packageInfo2 = packageManager.getPackageInfo("com.samsung.android.spaymini", 0);
            } catch (PackageManager.NameNotFoundException unused2) {
            }
            packageInfo = packageInfo2;
        }
        PackageManager packageManager2 = context2.getPackageManager();
        if (packageInfo != null) {
            Drawable loadIcon = packageInfo.applicationInfo.loadIcon(packageManager2);
            Preconditions2.checkNotNull(loadIcon, "info.applicationInfo.loadIcon(pm)");
            credential = new FieldCollection(this.packageName, str2, loadIcon);
        }
        // The payment address has no host URL attached.
        credential.addHintValue(new FieldValue(new String[]{"payment_address"}, str, null));
        return credential;
    }
}
