/*
 * Holds the paints, path and gradient stops for drawing a shadow. setBaseColor derives three
 * colors from one base by setting its alpha to 68, 20 and 0, and gives the first to startPaint.
 */
package graphics.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public final Path shadowPath = new Path();

    public final Paint clearPaint = new Paint();
    public final Paint startPaint = new Paint();
    public final Paint blurPaint;
    public final Paint edgePaint;

    public int startAlpha;
    public int midAlpha;
    public int endAlpha;

    public ShadowPainter() {
        setBaseColor(Color.BLACK);

        clearPaint.setColor(0);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // The copy takes blurPaint's dither flag and fill style as they are now; later changes to
        // either paint do not carry over.
        edgePaint = new Paint(blurPaint);
    }

    public final void setBaseColor(final int color) {
        startAlpha = ColorUtils.setAlphaComponent(color, 68);
        midAlpha = ColorUtils.setAlphaComponent(color, 20);
        endAlpha = ColorUtils.setAlphaComponent(color, 0);
        startPaint.setColor(startAlpha);
    }

    /**
     * These arrays are static, so every instance shares them; the colors start as zeros until
     * written. The four-stop positions repeat 0, placing two stops at the start.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = { 0f, .5f, 1f };

    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = { 0f, 0f, .5f, 1f };

}
