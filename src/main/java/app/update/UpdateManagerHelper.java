/*
 * Keeps a reference to the owning UpdateManager, which result processing uses to reach its
 * context, and logs a failed update check for one app ID.
 */
package app.update;

import android.util.Log;

public final class UpdateManagerHelper {
   public final UpdateManager owner;

   public UpdateManagerHelper(UpdateManager owner) {
      this.owner = owner;
   }

   public static final void logUpdateCheckFail(AppUpdateInfo info) {
      Log.i("[SPAF]UpdateManager", info.appId + " onUpdateCheckFail");
   }
}
