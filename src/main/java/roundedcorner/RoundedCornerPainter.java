/*
 * Four Drawables, one per view corner, each fill the area between the corner point and a curve
 * across their bounds, so when painted over content they mask it into a rounded shape. The radius
 * is 26dp converted to pixels when the painter is built. Each piece's size comes only from the
 * bounds set on it, not from radius. Corner is a static nested class and shares no state with the
 * painter's fields.
 */
package roundedcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The four corner pieces a view paints over its content to round its corners: each covers the
 * part of its corner square outside a quarter circle of the given radius.
 */
public final class RoundedCornerPainter {
    public final Rect bounds = new Rect();
    public final int radius;
    public final boolean enabled;
    public int roundedCorners = 15;
    public int topLeftColor;
    /**
     * Corner numbers: bit 0 picks left (0) or right (1), and values below 2 pick the top, so 0 is
     * top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
     */
    public final Drawable topLeftDrawable = new Corner(0);
    public final Drawable topRightDrawable = new Corner(1);
    public final Drawable bottomLeftDrawable = new Corner(2);
    public final Drawable bottomRightDrawable = new Corner(3);

    public RoundedCornerPainter(Context context, boolean enabled) {
        this.enabled = enabled;
        // Example: a density of 2.75 gives 71.5, which rounds to 72 px.
        this.radius = Math.round(26 * context.getResources().getDisplayMetrics().density);
    }

    private static final class Corner extends Drawable {
        private final int corner;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Corner(int corner) {
            this.corner = corner;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            // The rounded point of the piece lies at the view's outer corner.
            float x = (corner & 1) == 0 ? r.left : r.right;
            float y = corner < 2 ? r.top : r.bottom;
            // (cx, cy) is the corner of the bounds diagonally opposite the outer corner.
            float cx = (corner & 1) == 0 ? r.right : r.left;
            float cy = corner < 2 ? r.bottom : r.top;
            Path path = new Path();
            // For top-left with bounds 0,0,72,72, the path runs from (0,0) to (72,0), curves with
            // control point (0,0) to (0,72), and closes back to (0,0).
            path.moveTo(x, y);
            path.lineTo(cx, y);
            path.quadTo(x, y, x, cy);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the part of the bounds inside the curve is left unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
