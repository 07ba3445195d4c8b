/*
 * Wraps an OrientationEventListener. On each sensor callback it rereads the default display's
 * rotation and calls callback.rebuildAuthView() only when that rotation differs from the last one
 * seen. The first reading is only recorded. lastRotation carries state from one event to the next,
 * and callback can be set or replaced at any time.
 */
package orientation;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import app.auth.handler.AuthStateListener;

/**
 * Watches the device orientation and tells callback when the display rotation has changed.
 */
public final class OrientationHelper {
    public final Object listener;
    public AuthStateListener callback;
    /**
     * -1 marks that no rotation has been read yet.
     */
    public int lastRotation = -1;

    public OrientationHelper(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor angle passed in is ignored, so events that stay within one display
                // rotation do nothing.
                int rotation = windowManager.getDefaultDisplay().getRotation();
                if (rotation != lastRotation) {
                    // Example: the first event reads rotation 0 and only stores it; a later 1
                    // triggers the rebuild, and further events at 1 are skipped.
                    boolean changed = lastRotation != -1;
                    lastRotation = rotation;
                    if (changed && callback != null) {
                        callback.rebuildAuthView();
                    }
                }
            }
        };
    }
}
