/*
 * Keeps the update flow's long values in one private preference file and opens store product
 * pages. getPrefs opens the "stub_util" file, which getLongPref and putLongPref read and write.
 * getVersionCode turns an installed package's version into text. callGalaxyAppsForPackage opens
 * the store's page for one package through a deep-link URI.
 */
package app.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.autofill.board.SalesCodeLoader;

public abstract class StubUtil {
   public static final kotlin.Lazy sharedScope = kotlin.LazyKt.lazy(SalesCodeLoader.SALES_CODE);

   public static final void callGalaxyAppsForPackage(Activity activity, String packageName) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
      String message = "callGalaxyAppsForPackage() with ".concat(packageName);
      if (message != null && !TextUtils.isEmpty(message)) {
         Log.i("[SPAF]StubUtil", message);
      }

      try {
         Intent intent = new Intent();
         intent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName + "?source=DorroNia&fsOrigin=stubUpdateCheck&fsUpdateType=ocd"));
         intent.putExtra("type", "cover");
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
         // Request code 1 is passed for the result. If no activity handles the URI, the exception
         // is only logged and the method returns normally, so callers go on as if the page opened.
         activity.startActivityForResult(intent, 1);
      } catch (ActivityNotFoundException e) {
         Log.e("[SPAF]StubUtil", "Stub got exception", e);
      }

   }

   public static final long getLongPref(Context context, String key) {
      long value;
      // A null context reads as 0, the same as a missing key, so callers cannot tell the two cases
      // apart.
      if (context != null) {
         value = getPrefs(context).getLong(key, 0L);
      } else {
         value = 0L;
      }

      return value;
   }

   public static final SharedPreferences getPrefs(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      // Mode 0 is Context.MODE_PRIVATE. Every helper here uses this one file name, so keys written
      // by different callers must not collide.
      SharedPreferences prefs = context.getSharedPreferences("stub_util", 0);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…CE, Context.MODE_PRIVATE)");
      return prefs;
   }

   public static final String getVersionCode(Context context, String packageName) {
      String versionCode;
      try {
         // Returns the installed versionCode as decimal text. A package that isn't installed gives
         // an empty string, which UpdateManager then appends after '@' as is.
         versionCode = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
      } catch (PackageManager.NameNotFoundException e) {
         Log.e("[SPAF]StubUtil", "Stub got exception", e);
         versionCode = "";
      }

      return versionCode;
   }

   public static final void putLongPref(Context context, String key, long value) {
      // A null context silently skips the write. apply() stores the value without waiting for it
      // to reach disk.
      if (context != null) {
         SharedPreferences.Editor editor = getPrefs(context).edit();
         editor.putLong(key, value);
         editor.apply();
      }

   }
}
