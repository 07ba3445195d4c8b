package observer;

import android.graphics.drawable.Drawable;

/**
 * Receives a decoded icon unless it has been blocked (its view recycled) in the meantime.
 */
public interface BlockingObserver {
    boolean isBlocked();

    void setIcon(Drawable icon);
}
