/*
 * Treats the back key on the update dialog like the later button: it routes the key to
 * UpdateManager.onDialogDismiss with later set to true and consumes it, and leaves every other key
 * to the dialog's default handling.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
   public final UpdateManager owner;
   public final Activity activity;
   public final boolean forced;

   public UpdateDialogKeyListener(UpdateManager owner, Activity activity, boolean forced) {
      this.owner = owner;
      this.activity = activity;
      this.forced = forced;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      UpdateManager owner = this.owner;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
      boolean handled;
      // back key
      if (keyCode == 4) {
         Activity activity = this.activity;
         boolean forced = this.forced;
         // Returning true consumes the key, so the dialog's own back handling does not also run.
         owner.onDialogDismiss(activity, dialog, forced, true);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
