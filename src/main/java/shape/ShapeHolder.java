package shape;

import android.graphics.drawable.Drawable;

/**
 * A drawable drawn from a ShapeState; refresh() redraws it after the state changed.
 */
public abstract class ShapeHolder extends Drawable {
    public ShapeState shape = new ShapeState();

    public void refresh() {
        invalidateSelf();
    }
}
