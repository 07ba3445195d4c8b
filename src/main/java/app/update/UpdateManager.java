/*
 * Coordinates the app's update prompt for three packages. checkUpdate runs at most once per two
 * days, and only when online with the wallet not migrated; it launches a background check on the
 * package list. Reported versions land in the static version fields and in saved query strings.
 * isUpdateNeeded compares those versions with the installed and already-dismissed ones, sets
 * currentUpdateType and decides whether to prompt. showUpdateDialog builds the dialog whose
 * listeners read that type, and onDialogDismiss ends the flow by stamping the time and then either
 * calling the caller's listener or finishing the activity.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.samsungpassautofill.R;

import events.AutofillEvent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;

import app.inject.AppContextHolder;

import app.request.ConstantNames;

import app.support.text.SharedHelpers;

import app.autofill.util.AutofillDefaults;
import app.autofill.util.CommonUtil;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class UpdateManager {
   /**
    * These hold the latest offered versions, written when a check reports an update. The value 0
    * means none was reported, which keeps the matching comparison in isUpdateNeeded false.
    */
   public static long autofillVersion = 0L;
   public static UpdateManager instance;
   public static long passVersion = 0L;
   public static long authFwVersion = 0L;

   public final Context context;
   /**
    * Set by showUpdateDialog and invoked by onDialogDismiss with button -2 when a non-forced
    * dialog is put off.
    */
   public DialogInterface.OnClickListener dialogClickListener;
   /**
    * isUpdateNeeded sets this to one of six values: 1 none, 2 forced, 3 autofill, 4 pass, 5
    * authfw, 6 more than one package. It starts at 1.
    */
   public int currentUpdateType;
   /**
    * Holds entries of the form package@versionCode, built once in the constructor.
    */
   public final List passPackageList;
   public final UpdateManagerHelper updateHandler;

   public UpdateManager() {
      WeakReference contextRef = AppContextHolder.contextRef;
      this.context = SharedHelpers.getApplicationContext();
      this.currentUpdateType = 1;

      String[] packages = new String[3];
      String packageName = this.context.getPackageName();
      kotlin.Lazy scope = StubUtil.sharedScope;
      String ownPackageName = this.context.getPackageName();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ownPackageName, "context.packageName");
      // For example, with version 120 of this app installed and authfw absent, the entries read
      // <own package>@120 and com.samsung.android.authfw@, with an empty version.
      packages[0] = packageName + "@" + StubUtil.getVersionCode(this.context, ownPackageName);
      packages[1] = ConstantNames.concat2("com.samsung.android.dorronia@", StubUtil.getVersionCode(this.context, "com.samsung.android.dorronia"));
      packages[2] = ConstantNames.concat2("com.samsung.android.authfw@", StubUtil.getVersionCode(this.context, "com.samsung.android.authfw"));
      this.passPackageList = CollectionsKt.listOf(packages);
      this.updateHandler = new UpdateManagerHelper(this);
   }

   public static void openMultiApkDetail(Activity activity) {
      String autofillQuery = StubUtil.getPrefs(activity).getString("multi_apk_query_autofill", "");
      String passQuery = StubUtil.getPrefs(activity).getString("multi_apk_query_pass", "");
      String authFwQuery = StubUtil.getPrefs(activity).getString("multi_apk_query_authfw", "");

      boolean multiDeeplinkAvailable;
      try {
         ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo("com.sec.android.app.samsungapps", 128);
         // A missing metadata key gives the text "null", which parses as false. Any exception,
         // such as a missing store app, also turns the multi-package page off.
         multiDeeplinkAvailable = Boolean.parseBoolean(String.valueOf(appInfo.metaData.get("com.sec.android.app.samsungapps.detail.MPI")));
      } catch (Exception e) {
         StringBuilder message = new StringBuilder();
         message.append("isAvailableMultiDeeplink(): ");
         message.append(e.getMessage());
         Log.d("[SPAF]UpdateManager", message.toString());
         multiDeeplinkAvailable = false;
      }

      kotlin.Lazy scope;
      if (multiDeeplinkAvailable) {
         scope = StubUtil.sharedScope;
         // The order is autofill, authfw, pass. Null and empty strings (never saved, so read with
         // the "" default) are dropped, so the list can end up empty.
         Iterable queries = ArraysKt.asList(new String[]{autofillQuery, authFwQuery, passQuery});
         ArrayList<Object> nonNullQueries = new ArrayList<>();
         for (Object query : queries) {
            if (query != null) {
              nonNullQueries.add(query);
            }
         }

         ArrayList<String> nonEmptyQueries = new ArrayList<>();
         for (Object query : nonNullQueries) {
            if (((String) query).length() > 0) {
              nonEmptyQueries.add((String) query);
            }
         }

         ArrayList<String> appList = new ArrayList<>(nonEmptyQueries);
         Log.i("[SPAF]StubUtil", "callGalaxyAppsForMultiApk : " + appList);

         Intent intent = new Intent();
         intent.setData(Uri.parse("samsungapps://MultiProductDetail/com.samsung.android.dorronia?source=DorroNia&fsOrigin=stubUpdateCheck&fsUpdateType=ocd"));
         // Each list item is the semicolon-joined record written by saveUpdateInfo.
         intent.putStringArrayListExtra("appList", appList);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

         try {
            // Unlike the single-package path, this uses startActivity with no result request.
            activity.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            AppLogger.logWithMessage("callGalaxyAppsForMultiApk ActivityNotFoundException: ", e.getMessage(), "[SPAF]StubUtil");
         }
      } else {
         // Without multi-package support, only this app's own page is opened, even if other
         // packages have updates.
         scope = StubUtil.sharedScope;
         String packageName = activity.getPackageName();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "activity.packageName");
         StubUtil.callGalaxyAppsForPackage(activity, packageName);
      }

   }

   public static final UpdateManager getInstance() {
      UpdateManager manager = instance;
      if (manager == null) {
         manager = new UpdateManager();
         instance = manager;
      }

      return manager;
   }

   public static boolean isTheTime(Context context, String key) {
      boolean isTime;
      if (context == null) {
         isTime = false;
      } else {
         long now = System.currentTimeMillis();
         // A missing key reads as 0, so the first call sees the full time since the epoch as
         // passed and returns true.
         long lastCheckingTime = StubUtil.getLongPref(context, key);
         String formattedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(lastCheckingTime));
         StringBuilder message = new StringBuilder();
         message.append("isTheTime() ");
         message.append(key);
         message.append(" lastCheckingTime: ");
         message.append(formattedTime);
         Log.i("[SPAF]UpdateManager", message.toString());
         // For example, a check stamped 50 hours ago gives 180000000 ms, above 172800000, so it is
         // time; 47 hours gives 169200000, so it is not.
         long passedTime = now - lastCheckingTime;
         StringBuilder passedMessage = new StringBuilder();
         passedMessage.append("isTheTime, passed time: ");
         passedMessage.append(passedTime);
         Log.d("[SPAF]UpdateManager", passedMessage.toString());
         
         // more than two days since the last check
         if (passedTime > 172800000L)
           isTime = true;
         else
           isTime = false;
      }

      return isTime;
   }

   public static boolean isUpdatePass(ContextWrapper wrapper) {
      StringBuilder message = new StringBuilder();
      message.append("isUpdatePass() currentUpdatableVersionPass : ");
      message.append(passVersion);
      Log.i("[SPAF]UpdateManager", message.toString());
      boolean updatePass = false;
      if (wrapper != null) {
         // An update is offered only when passVersion exceeds both the version the user dismissed
         // and the installed one.
         long available = passVersion;
         long known = StubUtil.getLongPref(wrapper, "known_version_pass");
         long installed = CommonUtil.getPackageVersionCode(wrapper, "com.samsung.android.dorronia");
         long knownVersion = known;
         // For example, offered 500, dismissed 300 and installed 400 give a known version of 400,
         // so 500 counts as an update. An offered 400 would not.
         if (installed > known) {
            knownVersion = installed;
         }

         StringBuilder knownMessage = new StringBuilder();
         knownMessage.append("getKnownVersionPass: ");
         knownMessage.append(knownVersion);
         Log.d("[SPAF]UpdateManager", knownMessage.toString());
         if (available > knownVersion)
         {
           updatePass = true;
         }
      }

      return updatePass;
   }

   public static void saveUpdateInfo(Context context, String key, AppUpdateInfo info) {
      // Six fields are joined with ';' and end with a trailing ';'. A null field appears as the
      // text "null" through string concatenation.
      String value = info.productName + ";" + info.appId + ";" + info.productId + ";" + info.versionCode + ";" + info.versionName + ";" + info.contentSize + ";";
      SharedPreferences.Editor editor = StubUtil.getPrefs(context).edit();
      editor.putString(key, value);
      editor.apply();
   }

   public final void checkUpdate(AutofillEvent callback) {
      int nonKoreaApp = AutofillDefaults.defaultValue;
      Context context = this.context;
      // Both gates are read before the null-context test, and isTheTime itself returns false for a
      // null context.
      boolean timeToCheck = isTheTime(context, "last_checking_time_server");
      boolean walletMigrated = CommonUtil.isWalletMigrated(context);
      if (context != null && timeToCheck) {
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
         boolean connected = connectivityManager != null && connectivityManager.getActiveNetwork() != null;

         if (connected && !walletMigrated) {
            kotlin.Lazy scope = StubUtil.sharedScope;
            // The timestamp is written before the check starts, so even a check that fails waits
            // two days before the next attempt.
            StubUtil.putLongPref(context, "last_checking_time_server", System.currentTimeMillis());
            List packageList = this.passPackageList;
            String message = "checkUpdateForPackage() passPackageList : " + packageList;
            if (message != null && !TextUtils.isEmpty(message)) {
               Log.i("[SPAF]StubUtil", message);
            }

            // launch the update check on a background coroutine scope
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            CoroutineContext scopeContext = dispatcher;
            // A Job is added when the IO dispatcher context has none, so the launched coroutine
            // has a Job to attach to.
            if (dispatcher.get(Job.Key) == null) {
               scopeContext = scopeContext.plus(new JobImpl(null));
            }

            CheckUpdateCoroutine coroutine = new CheckUpdateCoroutine(callback, packageList, this.updateHandler, null);
            EmptyCoroutineContext emptyContext = (3 & 1) != 0 ? EmptyCoroutineContext.INSTANCE : null;
            int start;
            // With the mask 3, start becomes 1. That selects StandaloneCoroutine and
            // CoroutineStart.values()[0], the DEFAULT start mode, so the coroutine is scheduled at
            // once.
            if ((3 & 2) != 0) {
               start = 1;
            } else {
               start = 0;
            }

            CoroutineContext coroutineContext = scopeContext.plus(emptyContext);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The IO dispatcher already supplies a ContinuationInterceptor, so the default
            // dispatcher is added only when the context lacks one.
            if (coroutineContext != defaultDispatcher && coroutineContext.get(ContinuationInterceptor.Key) == null) {
               coroutineContext = coroutineContext.plus(defaultDispatcher);
            }

            if (start == 0) {
               throw null;
            }

            AbstractCoroutine job;
            if (start == 2) {
               job = new pb.LazyStandaloneCoroutine(coroutineContext, coroutine);
            } else {
               job = new pb.StandaloneCoroutine(coroutineContext, true);
            }

            job.start(CoroutineStart.values()[start - 1], job, coroutine);
            // The method does not wait for the check, so the version fields change only some time
            // after it returns.
            return;
         }
      }

      StringBuilder notRequired = new StringBuilder();
      notRequired.append("checkUpdate not required - checkingTime : ");
      notRequired.append(timeToCheck);
      notRequired.append(" walletMigrated : ");
      notRequired.append(walletMigrated);
      Log.i("[SPAF]UpdateManager", notRequired.toString());
   }
   
   public final boolean isUpdateNeeded(ContextWrapper context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      int nonKoreaApp = AutofillDefaults.defaultValue;
      long installedVersion = CommonUtil.getPackageVersionCode(context, context.getPackageName());
      long forcedVersion = StubUtil.getLongPref(context, "forced_update_version_autofill");
      StringBuilder forcedMessage = new StringBuilder();
      forcedMessage.append("getForcedUpdateVersionAutofill: ");
      forcedMessage.append(forcedVersion);
      Log.d("[SPAF]UpdateManager", forcedMessage.toString());
      int updateType;
      // A forced version above the installed one outranks every other update and skips the
      // comparisons below. For example, installed 1000 and forced 1100 give type 2.
      if (installedVersion < forcedVersion) {
         updateType = 2;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("isUpdateAutofill() currentUpdatableVersionAutofill : ");
         message.append(autofillVersion);
         Log.i("[SPAF]UpdateManager", message.toString());
         long available = autofillVersion;
         long known = StubUtil.getLongPref(context, "known_version_autofill");
         long installed = CommonUtil.getPackageVersionCode(context, context.getPackageName());
         long knownVersion = known;
         if (installed > known) {
            knownVersion = installed;
         }

         StringBuilder knownMessage = new StringBuilder();
         knownMessage.append("getKnownVersionAutofill: ");
         knownMessage.append(knownVersion);
         Log.d("[SPAF]UpdateManager", knownMessage.toString());
         boolean updateAuthFw = false;
         boolean updateAutofill;
         // The rule is the same as in isUpdatePass: the offered version must beat the larger of
         // the dismissed and installed versions.
         if (available > knownVersion) {
            updateAutofill = true;
         } else {
            updateAutofill = false;
         }

         boolean isUpdatePass = isUpdatePass(context);

         message = new StringBuilder();
         message.append("isUpdateAuthFW() currentUpdatableVersionAuthFW : ");
         message.append(authFwVersion);
         Log.i("[SPAF]UpdateManager", message.toString());
         available = authFwVersion;
         known = StubUtil.getLongPref(context, "known_version_authfw");
         installed = CommonUtil.getPackageVersionCode(context, "com.samsung.android.authfw");
         knownVersion = known;
         if (installed > known) {
            knownVersion = installed;
         }

         knownMessage = new StringBuilder();
         knownMessage.append("getKnownVersionAuthFW: ");
         knownMessage.append(knownVersion);
         Log.d("[SPAF]UpdateManager", knownMessage.toString());
         if (available > knownVersion) {
            updateAuthFw = true;
         }

         // more than one package to update goes through the multi-APK page
         if (updateAutofill && isUpdatePass) {
            // All three packages pending also lands here, through this first test.
            updateType = 6;
         } else if (updateAuthFw && isUpdatePass) {
            updateType = 6;
         } else if (updateAuthFw && updateAutofill) {
            updateType = 6;
         } else if (updateAutofill) {
            // A single pending package maps to its own type: autofill 3, pass 4, authfw 5. Nothing
            // pending leaves type 1.
            updateType = 3;
         } else if (isUpdatePass) {
            updateType = 4;
         } else if (updateAuthFw) {
            updateType = 5;
         } else {
            updateType = 1;
         }
      }

      StringBuilder typeMessage = new StringBuilder();
      typeMessage.append("setCurrentUpdateType: ");
      typeMessage.append(AppLogger.updateTypeName(updateType));
      Log.d("[SPAF]UpdateManager", typeMessage.toString());
      this.currentUpdateType = updateType;
      boolean needUpdate;
      // A forced update always needs the dialog. Otherwise the dialog needs a pending update and
      // two days since last_checking_time, which onDialogDismiss writes. For example, type 3
      // dismissed yesterday gives false.
      if (updateType != 2 && (!isTheTime(context, "last_checking_time") || this.currentUpdateType == 1)) {
         needUpdate = false;
      } else {
         needUpdate = true;
      }

      boolean walletMigrated = CommonUtil.isWalletMigrated(context);

      boolean flag;
      StringBuilder needMessage = new StringBuilder();
      needMessage.append("needUpdate - ");
      needMessage.append(needUpdate);
      needMessage.append(", hasForcedUpdate:");
      if (this.currentUpdateType == 2) {
         flag = true;
      } else {
         flag = false;
      }

      needMessage.append(flag);
      needMessage.append(", hasUpdate:");
      if (this.currentUpdateType != 1) {
         flag = true;
      } else {
         flag = false;
      }

      needMessage.append(flag);
      needMessage.append(", walletMigrated:");
      needMessage.append(walletMigrated);
      Log.i("[SPAF]UpdateManager", needMessage.toString());

      if (this.currentUpdateType == 2) {
         flag = true;
      } else {
         flag = false;
      }

      // A migrated wallet hides every non-forced prompt. A forced prompt still follows needUpdate,
      // which is always true for type 2.
      if (flag || !walletMigrated) {
         return needUpdate;
      }

      return false;
   }
   
   public final void onDialogDismiss(Activity activity, DialogInterface dialog, boolean forced, boolean later) {
      // A non-forced dismissal records the time, so isUpdateNeeded waits two days before asking
      // again. A forced dialog never records it and always ends the activity.
      if (!forced) {
         kotlin.Lazy scope = StubUtil.sharedScope;
         StubUtil.putLongPref(activity, "last_checking_time", System.currentTimeMillis());
         if (later) {
            DialogInterface.OnClickListener listener = this.dialogClickListener;
            if (listener != null) {
               // -2 is DialogInterface.BUTTON_NEGATIVE. The activity stays open and the caller's
               // listener decides what happens next.
               listener.onClick(dialog, -2);
            }
            return;
         }
      }

      // This line is reached for a forced dialog, or when the update button was pressed.
      activity.finish();
   }
   
   public final AlertDialog showUpdateDialog(Activity activity, DialogInterface.OnClickListener listener) {
      // A null activity returns null and leaves dialogClickListener unchanged.
      if (activity == null) {
         return null;
      } else {
         int currentType = this.currentUpdateType;
         boolean forced;
         if (currentType == 2) {
            forced = true;
         } else {
            forced = false;
         }

         StringBuilder message = new StringBuilder();
         message.append("showUpdateDialog - isForced : ");
         message.append(forced);
         message.append(", mCurrentType : ");
         message.append(AppLogger.updateTypeName(currentType));
         Log.i("[SPAF]UpdateManager", message.toString());
         // Stored so that onDialogDismiss can call it when the dialog is put off.
         this.dialogClickListener = listener;
         AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeForDialog);
         Resources resources = activity.getResources();
         String appName = resources.getString(CommonUtil.shouldReplaceSecBrand() ? R.string.galaxy_pass : R.string.samsung_pass);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appName, "res.getString(if (Common…se R.string.samsung_pass)");
         String titleFormat = resources.getString(R.string.check_update_popup_title);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleFormat, "res.getString(R.string.check_update_popup_title)");
         String title = String.format(titleFormat, Arrays.copyOf(new Object[]{appName}, 1));
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
         String messageFormat = resources.getString(R.string.check_update_available_msg);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageFormat, "res.getString(R.string.check_update_available_msg)");
         // The body format takes the app name twice.
         String body = String.format(messageFormat, Arrays.copyOf(new Object[]{appName, appName}, 2));
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(body, "format(format, *args)");
         builder.setTitle(CommonUtil.createColoredText(activity, title, true));
         builder.setMessage(CommonUtil.createColoredText(activity, body, false));
         builder.setPositiveButton(R.string.update_btn_abb, new UpdateDialogClickListener(this, activity, forced, 0));
         // A forced dialog labels this button cancel, and pressing it finishes the activity
         // through onDialogDismiss.
         builder.setNegativeButton(forced ? R.string.cancel_btn_abb : R.string.later_btn_abb, new UpdateDialogClickListener(this, activity, forced, 1));
         builder.setOnKeyListener(new UpdateDialogKeyListener(this, activity, forced));
         AlertDialog dialog = builder.create();
         // Outside touches are ignored, so the dialog ends only through its buttons or the
         // back-key listener.
         dialog.setCanceledOnTouchOutside(false);
         CommonUtil.attachShowListener(activity, dialog);
         dialog.show();
         return dialog;
      }
   }
}
