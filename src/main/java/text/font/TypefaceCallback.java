/*
 * Receives the typeface CancelableFontCallback settles on after a load attempt.
 */
package text.font;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
