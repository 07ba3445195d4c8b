package touch;

import android.graphics.Rect;

/** A bar's bounds and the axis (0 horizontal, 1 vertical) its buttons are laid along. */
public final class BoundsOrientation {
    public final int orientation;
    public final Rect bounds;

    public BoundsOrientation(int orientation, Rect bounds) {
        this.orientation = orientation;
        this.bounds = bounds;
    }
}
