package app.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * Handles the store's per-package check results. Only result code "2" records an available version
 * and saves its query string. "0" and "1" are only logged, and empty or other codes are logged as
 * failures.
 */
public final class UpdateCheckContinuation2 extends w8.h_2 implements a9.c_2 {
   public final List updateList;
   public final UpdateManagerHelper manager;

   public UpdateCheckContinuation2(List updateList, UpdateManagerHelper manager, u8.e_2 completion) {
      super(completion);
      this.updateList = updateList;
      this.manager = manager;
   }

   @Override
   public final u8.e_2 a(Object value, u8.e_2 completion) {
      return new UpdateCheckContinuation2(this.updateList, this.manager, completion);
   }

   @Override
   public final Object d(Object result) {
      q6.b_2.K1(result);
      for (AppUpdateInfo info : (List<AppUpdateInfo>) this.updateList) {
         boolean empty = TextUtils.isEmpty(info.resultCode);
         UpdateManagerHelper manager = this.manager;
         if (empty) {
            UpdateManagerHelper.logUpdateCheckFail(info);
            continue;
         }

         r8.j_2 scope = StubUtil.sharedScope;
         if (q6.b_2.e("0", info.resultCode)) {
            Log.i("[SPAF]UpdateManager", info.appId + " onNoMatchingApplication");
            continue;
         }

         if (q6.b_2.e("1", info.resultCode)) {
            Log.i("[SPAF]UpdateManager", info.appId + " onUpdateNotNecessary");
            continue;
         }

         if (q6.b_2.e("2", info.resultCode)) {
            Log.i("[SPAF]UpdateManager", info.appId + " onUpdateAvailable");
            String appId = info.appId;
            if (appId == null) {
               continue;
            }

            // The hash switch only narrows the choice; equals decides. An appId that merely shares
            // a hash records nothing, and neither does an unknown appId.
            switch(appId.hashCode()) {
            case 634277977:
               if (appId.equals("com.samsung.android.authfw")) {
                  UpdateManager owner = manager.owner;
                  String versionCode = info.versionCode;
                  long version;
                  // versionCode must be numeric for parseLong; null counts as version 0.
                  if (versionCode != null) {
                     version = Long.parseLong(versionCode);
                  } else {
                     version = 0L;
                  }

                  UpdateManager.authFwVersion = version;
                  UpdateManager.saveUpdateInfo(owner.context, "multi_apk_query_authfw", info);
               }
               break;
            case 1101681451:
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
                  // The forced check runs before the version is stored. Example: "1234100" has '1'
                  // at index 4, so 1234100 is saved as the forced autofill version.
                  if (forcedVersionCode != null) {
                     char[] chars = forcedVersionCode.toCharArray();
                     q6.b_2.z(chars, "this as java.lang.String).toCharArray()");
                     // a '1' in the third digit from the end marks a forced update
                     char forcedFlag = chars[forcedVersionCode.length() - 3];
                     Log.d("[SPAF]UpdateManager", "checkForcedUpdateAutofill: " + forcedFlag);
                     if (forcedFlag == '1') {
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
            continue;
         }

         UpdateManagerHelper.logUpdateCheckFail(info);
      }

      return r8.l_2.a;
   }

   @Override
   public final Object i(Object scope, Object completion) {
      // Builds a fresh continuation and runs its body at once. The result is always Unit.
      UpdateCheckContinuation2 continuation = (UpdateCheckContinuation2) this.a((pb.s_2) scope, (u8.e_2) completion);
      r8.l_2 unit = r8.l_2.a;
      continuation.d(unit);
      return unit;
   }
}
