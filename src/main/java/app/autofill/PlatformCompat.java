/*
 * Static pass-throughs, each making a single framework call with no checks: building
 * WindowInsets.Builder objects and setting their stable or system window insets, creating
 * AccessibilityNodeInfo.TouchDelegateInfo, and setting an Icon tint blend mode. All of these APIs
 * were added in Android 10 (API 29), so callers must check the SDK level before calling.
 */
package app.autofill;

import android.graphics.BlendMode;
import android.graphics.Insets;
import android.graphics.drawable.Icon;
import android.util.ArrayMap;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class PlatformCompat {
   // Intentionally empty.
   public static void placeholder() {
   }

   public static WindowInsets.Builder newInsetsBuilder() {
      return new WindowInsets.Builder();
   }

   public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
      return new WindowInsets.Builder(insets);
   }

   public static void setBuilderStableInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setStableInsets(insets);
   }

   public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemWindowInsets(insets);
   }

   public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(ArrayMap map) {
      return new AccessibilityNodeInfo.TouchDelegateInfo(map);
   }

   public static void setIconTintBlendMode(Icon icon, BlendMode mode) {
      icon.setTintBlendMode(mode);
   }

   // Intentionally empty.
   public static void emptyStub() {
   }
}
