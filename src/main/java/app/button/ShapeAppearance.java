/*
 * Immutable holder of four corner sizes, plus a shared zero-size constant. The constructor takes
 * top-left, bottom-right, top-right, bottom-left in that order, so callers must match it rather
 * than going clockwise.
 */
package app.button;

public final class ShapeAppearance {

    public static final com.google.android.material.shape.AbsoluteCornerSize ZERO_CORNER_SIZE = new com.google.android.material.shape.AbsoluteCornerSize(0.0f);
    public final com.google.android.material.shape.CornerSize topLeft, topRight, bottomLeft, bottomRight;

    public ShapeAppearance(com.google.android.material.shape.CornerSize topLeft, com.google.android.material.shape.CornerSize bottomRight, com.google.android.material.shape.CornerSize topRight, com.google.android.material.shape.CornerSize bottomLeft) {
        this.topLeft     = topLeft;
        this.topRight    = topRight;
        this.bottomLeft  = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
