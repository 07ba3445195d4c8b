/*
 * Adapts a ResourcesCompat font callback to TextAppearance: the retrieved typeface is restyled
 * with the appearance's text style and cached in it, then forwarded with isFallbackFont false.
 */
package text.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceFontCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback callback;

    public ResourceFontCallback(TextAppearance textAppearance, TextAppearanceFontCallback fontCallback) {
        this.textAppearance = textAppearance;
        this.callback = fontCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Marking the font resolved on failure stops loadFont from trying the resource again; it
        // returns the current font instead.
        textAppearance.fontResolved = true;
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        callback.onFontRetrieved(textAppearance.font, false);
    }
}
