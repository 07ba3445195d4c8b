/*
 * Tracks whether the current user is a guest in the static isGuest flag, first set at class load
 * from the user id and later updated by refreshGuestState. On newer platform levels that method
 * asks UserManager.semIsGuestUser directly. Otherwise a flag that is already true stays true, and
 * a false one is rechecked through the hidden isGuestUser method by reflection, with the result
 * kept in guestCache.
 */
package user;

import android.content.Context;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;

import app.util.SemApi;
import autofill.policy.PolicyUtil;
import reflect.PreferencesProvider;

public final class GuestUserChecker {
   public static GuestUserChecker instance;
   /**
    * True only when the user id is neither 0 nor 150.
    */
   public static boolean isGuest = ((int) SemApi.callStatic(UserHandle.class, "semGetMyUserId", 0)) != 0 && ((int) SemApi.callStatic(UserHandle.class, "semGetMyUserId", 0)) != 150;
   public Boolean guestCache = null;
   public final UserManager userManager;
   public final Class userManagerClass;

   public GuestUserChecker(Context context) {
      // "user" is the USER_SERVICE name.
      UserManager manager = (UserManager) context.getSystemService("user");
      this.userManager = manager;
      this.userManagerClass = manager.getClass();
   }

   public final void refreshGuestState() {
      UserManager manager = this.userManager;
      if (manager != null && SemApi.intField(Build.VERSION.class, "SEM_INT", 0) >= 2901) {
         isGuest = (boolean) SemApi.call(manager, "semIsGuestUser", false);
         return;
      }

      boolean guest = true;
      if (!isGuest) {
         boolean cached;
         if (this.guestCache != null) {
            cached = this.guestCache;
         } else {
            // older platforms: call the hidden UserManager.isGuestUser() through reflection
            try {
               Boolean result = (Boolean) PreferencesProvider.invoke(manager,
                  PreferencesProvider.getMethod(this.userManagerClass, "isGuestUser", (Class<?>[]) null), (Object[]) null);
               this.guestCache = result;
               // A null result counts as false and also leaves guestCache null, so the next call
               // tries reflection again; an exception does the same.
               cached = result != null && result;
            } catch (Exception e) {
               PolicyUtil.logInfo("a", "RefUserManager:isGuestUser() > " + e.getMessage());
               cached = false;
            }
         }
         // Example: with isGuest false and reflection returning TRUE, guest stays true, so isGuest
         // becomes true.
         if (!cached) {
            guest = false;
         }
      }
      isGuest = guest;
   }

   static {
      SemApi.callStatic(UserHandle.class, "semGetMyUserId", 0);
      SemApi.callStatic(UserHandle.class, "semGetMyUserId", 0);
   }
}
