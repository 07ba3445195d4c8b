/*
 * Walks a list of AppUpdateInfo results one entry at a time. Result code "2" stores the offered
 * version in UpdateManager's static fields and saves the entry under a per-package preference key.
 * Codes "0" and "1" are only logged, and empty or any other codes are logged as failures. invoke
 * builds a fresh instance through create and calls invokeSuspend directly, so the whole loop
 * finishes before invoke returns. State reaches UpdateManager only through its static version
 * fields and the stub_util preferences.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public final class UpdateCheckResultHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final List updateList;
   public final UpdateManagerHelper manager;

   public UpdateCheckResultHandler(List updateList, UpdateManagerHelper manager, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.updateList = updateList;
      this.manager = manager;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new UpdateCheckResultHandler(this.updateList, this.manager, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any entry is read.
      kotlin.ResultKt.throwOnFailure(result);
      for (AppUpdateInfo info : (List<AppUpdateInfo>) this.updateList) {
         // A null or empty result code counts as a failed check for that entry, and the loop moves
         // on.
         boolean empty = TextUtils.isEmpty(info.resultCode);
         UpdateManagerHelper manager = this.manager;
         if (empty) {
            UpdateManagerHelper.logUpdateCheckFail(info);
            continue;
         }

         kotlin.Lazy scope = StubUtil.sharedScope;
         if (kotlin.jvm.internal.Intrinsics.areEqual("0", info.resultCode)) {
            Log.i("[SPAF]UpdateManager", info.appId + " onNoMatchingApplication");
            continue;
         }

         if (kotlin.jvm.internal.Intrinsics.areEqual("1", info.resultCode)) {
            Log.i("[SPAF]UpdateManager", info.appId + " onUpdateNotNecessary");
            continue;
         }

         if (kotlin.jvm.internal.Intrinsics.areEqual("2", info.resultCode)) {
            Log.i("[SPAF]UpdateManager", info.appId + " onUpdateAvailable");
            String appId = info.appId;
            if (appId == null) {
               continue;
            }

            // The case values are the String hash codes of the three IDs, and the equals test
            // inside each case rejects another ID that shares a hash. An ID matching none of the
            // three gets only the onUpdateAvailable log.
            switch(appId.hashCode()) {
            case 634277977:
               if (appId.equals("com.samsung.android.authfw")) {
                  UpdateManager owner = manager.owner;
                  String versionCode = info.versionCode;
                  long version;
                  if (versionCode != null) {
                     // A null versionCode stores 0, which cannot exceed the default known version
                     // of 0, so no update is offered for that package.
                     version = Long.parseLong(versionCode);
                  } else {
                     version = 0L;
                  }

                  UpdateManager.authFwVersion = version;
                  // The saved record under multi_apk_query_authfw is read back by
                  // openMultiApkDetail when it builds the multi-package list.
                  UpdateManager.saveUpdateInfo(owner.context, "multi_apk_query_authfw", info);
               }
               break;
            case -488571486:
               if (appId.equals("com.samsung.android.dorronia")) {
                  UpdateManager owner = manager.owner;
                  String versionCode = info.versionCode;
                  long version;
                  if (versionCode != null) {
                     version = Long.parseLong(versionCode);
                  } else {
                     version = 0L;
                  }

                  UpdateManager.passVersion = version;
                  UpdateManager.saveUpdateInfo(owner.context, "multi_apk_query_pass", info);
               }
               break;
            case 1693408221:
               if (appId.equals("com.samsung.android.samsungpassautofill")) {
                  UpdateManager owner = manager.owner;
                  Context context = owner.context;
                  String forcedVersionCode = info.versionCode;
                  if (forcedVersionCode != null) {
                     // For example, version code 123456100 has '1' at position length-3, so it is
                     // stored as the forced version, while 123456000 is not. The code needs at
                     // least three characters, and all digits, for the indexing and Long.parseLong
                     // to succeed.
                     char[] chars = forcedVersionCode.toCharArray();
                     kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
                     // a '1' in the third digit from the end marks a forced update
                     char forcedFlag = chars[forcedVersionCode.length() - 3];
                     Log.d("[SPAF]UpdateManager", "checkForcedUpdateAutofill: " + forcedFlag);
                     if (forcedFlag == '1') {
                        // isUpdateNeeded later compares this value with the installed version to
                        // decide on a forced update.
                        StubUtil.putLongPref(context, "forced_update_version_autofill", Long.parseLong(forcedVersionCode));
                     }
                  }

                  String versionCode = info.versionCode;
                  long version;
                  if (versionCode != null) {
                     version = Long.parseLong(versionCode);
                  } else {
                     version = 0L;
                  }

                  UpdateManager.autofillVersion = version;
                  UpdateManager.saveUpdateInfo(owner.context, "multi_apk_query_autofill", info);
               }
            }
            // Every code-"2" entry ends here, whether or not its ID matched one of the three
            // packages.
            continue;
         }

         // Any result code other than "0", "1" or "2" is reported as a check failure.
         UpdateManagerHelper.logUpdateCheckFail(info);
      }

      return kotlin.Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      UpdateCheckResultHandler continuation = (UpdateCheckResultHandler) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // The loop runs on the calling thread, and Unit is returned whatever invokeSuspend produced.
      continuation.invokeSuspend(unit);
      return unit;
   }
}
