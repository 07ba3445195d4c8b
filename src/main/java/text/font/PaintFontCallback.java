/*
 * Wraps another font callback so that a retrieved typeface is first applied to a TextPaint through
 * TextAppearance.applyFontToPaint and then passed on unchanged. Failures are passed on without
 * touching the paint.
 */
package text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint, TextAppearanceFontCallback fontCallback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = fontCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isFallbackFont) {
        TextAppearance textAppearance = this.textAppearance;
        // Applying before forwarding means the wrapped callback sees a paint that already uses the
        // new typeface.
        textAppearance.applyFontToPaint(context, paint, typeface);
        callback.onFontRetrieved(typeface, isFallbackFont);
    }
}
