package ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Posted after a view changed its state: kind 1 tells accessibility services that its content
 * changed.
 */
public final class DispatchRunnable implements Runnable {
    public final View view;
    public final int kind;

    public DispatchRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }
}
