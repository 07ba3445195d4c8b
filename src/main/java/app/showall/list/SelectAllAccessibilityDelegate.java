/*
 * Accessibility delegate that adds a labelled click action to its host view's node info.
 */
package app.showall.list;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import common.Preconditions2;

public final class SelectAllAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // Both checks throw on null before the platform's node setup runs.
        Preconditions2.checkParameterIsNotNull(view, "host");
        Preconditions2.checkParameterIsNotNull(accessibilityNodeInfo, "info");
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // Action id 16 is AccessibilityNodeInfo.ACTION_CLICK, so the click action is exposed with
        // the label "All".
        accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, "All"));
    }
}
