/*
 * Handles both buttons of the update dialog, chosen by mode. The update button opens the store
 * page that fits the owner's current update type. The other button stores the offered versions as
 * known, so those same versions are not offered again. Both paths end in
 * UpdateManager.onDialogDismiss with later false for update and true otherwise, which decides
 * between finishing the activity and calling back the stored listener.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;

import helpers.UpdateTypeHelper;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
   public final Activity activity;
   public final boolean forced;
   // 0 for the update button, anything else for the later/cancel button
   public final int mode;
   public final UpdateManager owner;

   public UpdateDialogClickListener(UpdateManager owner, Activity activity, boolean forced, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.activity = activity;
      this.forced = forced;
   }

   @Override
   public final void onClick(DialogInterface dialog, int clickId) {
      int mode = this.mode;
      boolean forced = this.forced;
      Activity activity = this.activity;
      UpdateManager owner = this.owner;
      switch(mode) {
      case 0:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
         // Case 1 opens the multi-package page when a pass update is pending, and otherwise this
         // app's own page. Cases 3 and 4 open single packages and case 5 opens the multi-package
         // page. Any other code falls back to the dorronia page.
         switch(UpdateTypeHelper.typeCode(owner.currentUpdateType)) {
         case 1:
            if (UpdateManager.isUpdatePass(activity)) {
               UpdateManager.openMultiApkDetail(activity);
            } else {
               kotlin.Lazy scope = StubUtil.sharedScope;
               String packageName = activity.getPackageName();
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "activity.packageName");
               StubUtil.callGalaxyAppsForPackage(activity, packageName);
            }
            break;
         case 2:
            kotlin.Lazy scope = StubUtil.sharedScope;
            String packageName = activity.getPackageName();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "activity.packageName");
            StubUtil.callGalaxyAppsForPackage(activity, packageName);
            break;
         case 3:
            StubUtil.callGalaxyAppsForPackage(activity, "com.samsung.android.dorronia");
            break;
         case 4:
            StubUtil.callGalaxyAppsForPackage(activity, "com.samsung.android.authfw");
            break;
         case 5:
            UpdateManager.openMultiApkDetail(activity);
            break;
         default:
            StubUtil.callGalaxyAppsForPackage(activity, "com.samsung.android.dorronia");
         }

         // With later set to false, onDialogDismiss finishes the activity after the store is
         // opened.
         owner.onDialogDismiss(activity, dialog, forced, false);
         return;
      default:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
         // Writing the offered version into a known_version_* key makes isUpdateNeeded compare
         // against it, so that package is offered again only when a newer version is reported.
         // Case 1 and unmatched codes record nothing.
         switch(UpdateTypeHelper.typeCode(owner.currentUpdateType)) {
         case 1:
         default:
            break;
         case 2:
            long autofillVersion = UpdateManager.autofillVersion;
            StubUtil.putLongPref(activity, "known_version_autofill", autofillVersion);
            break;
         case 3:
            StubUtil.putLongPref(activity, "known_version_pass", UpdateManager.passVersion);
            break;
         case 4:
            StubUtil.putLongPref(activity, "known_version_authfw", UpdateManager.authFwVersion);
            break;
         case 5:
            StubUtil.putLongPref(activity, "known_version_autofill", UpdateManager.autofillVersion);
            StubUtil.putLongPref(activity, "known_version_pass", UpdateManager.passVersion);
            StubUtil.putLongPref(activity, "known_version_authfw", UpdateManager.authFwVersion);
         }

         // With later set to true and the dialog not forced, onDialogDismiss stamps the check time
         // and forwards a negative-button click to the listener given to showUpdateDialog.
         owner.onDialogDismiss(activity, dialog, forced, true);
         return;
         
      }
   }
}
