/*
 * Forwards a font load result to a TypefaceCallback unless cancelled; on failure it passes on the
 * typeface supplied at construction instead.
 */
package text.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancelableFontCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final TypefaceCallback callback;
    /**
     * Public and never set here; once a caller sets it, both results are dropped.
     */
    public boolean cancelled;

    public CancelableFontCallback(TypefaceCallback callback, Typeface initialValue) {
        this.typeface = initialValue;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            callback.onTypefaceLoaded(typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isFallbackFont) {
        if (!cancelled) {
            callback.onTypefaceLoaded(typeface);
        }
    }
}
