package app.button;

public final class ShapeAppearance {

    /**
     * A shared zero-size corner.
     */
    public static final app.shape.AbsoluteCornerSize ZERO_CORNER_SIZE = new app.shape.AbsoluteCornerSize(0.0f);
    public final app.shape.CornerSize topLeft, topRight, bottomLeft, bottomRight;

    /**
     * The parameter order is topLeft, bottomRight, topRight, bottomLeft, not clockwise. Callers
     * must pass corners in this order.
     */
    public ShapeAppearance(app.shape.CornerSize topLeft, app.shape.CornerSize bottomRight, app.shape.CornerSize topRight, app.shape.CornerSize bottomLeft) {
        this.topLeft     = topLeft;
        this.topRight    = topRight;
        this.bottomLeft  = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
