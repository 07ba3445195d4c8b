/*
 * Reads text attributes from a style resource and applies them to a TextPaint, taking the typeface
 * from a font resource, a family name or a generic family. font and fontResolved are state shared
 * with loadFont, loadFontAsync and ResourceFontCallback, so once fontResolved is true the resource
 * is not consulted again. applyTextAppearance and updateFontPaint apply a usable font at once and,
 * when the resource is not available synchronously, update the paint later through callbacks.
 */
package text.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;


import com.google.android.material.resources.TextAppearanceFontCallback;

import androidx.core.content.res.ResourcesCompat;


import com.google.android.material.resources.MaterialResources;


import styling.ViewBackgroundHelper;

/**
 * A simple container for text attributes.
 */
public final class TextAppearance {
    private static final String TAG = "TextAppearance";

    /**
     * Left non-final, as is textColor, so it can be changed after construction; applyFontToPaint
     * reads it on each call.
     */
    public float textSize;
    public final String fontFamilyName;
    public final int typefaceIndex;
    public final int textStyle;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public Typeface font;
    public final int fontResourceId;
    public ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    /**
     * Set once a load attempt has finished, successfully or not; after that loadFont returns the
     * cached font.
     */
    public boolean fontResolved = false;

    public TextAppearance(Context context, int resource) {
        final TypedArray typedArray = context.obtainStyledAttributes(resource,
                com.google.android.material.R.styleable.TextAppearance);
        // Indices follow the TextAppearance styleable. An absent size reads as 0.
        textSize = typedArray.getDimension(0, 0);
        textColor = MaterialResources.getColorStateList(context, typedArray, 3);
        MaterialResources.getColorStateList(context, typedArray, 4);
        MaterialResources.getColorStateList(context, typedArray, 5);
        textStyle = typedArray.getInt(2, Typeface.NORMAL);
        typefaceIndex = typedArray.getInt(1, 1);
        int fontNameId = 12;
        // Prefers the font attribute at index 12, falling back to index 10 when it is unset; the
        // resource id and the family string come from the same index.
        if (!typedArray.hasValue(fontNameId)) fontNameId = 10;
        fontResourceId = typedArray.getResourceId(fontNameId, 0);
        fontFamilyName = typedArray.getString(fontNameId);
        typedArray.getBoolean(14, false);
        shadowColor =
                MaterialResources.getColorStateList(context, typedArray, 6);
        shadowDx = typedArray.getFloat(7, 0);
        shadowDy = typedArray.getFloat(8, 0);
        shadowRadius = typedArray.getFloat(9, 0);

        typedArray.recycle();

        final TypedArray arr2 = context.obtainStyledAttributes(resource,
                com.google.android.material.R.styleable.MaterialTextAppearance);
        // Tracked separately so an absent letter spacing leaves the paint's existing value instead
        // of forcing 0.
        hasLetterSpacing = arr2.hasValue(0);
        letterSpacing = arr2.getFloat(0, 0);
        arr2.recycle();
    }

    public final void resolveTypeface() {
        // Family name takes priority. For example, with no family name, typefaceIndex 3 and
        // textStyle BOLD, the result is Typeface.create(MONOSPACE, BOLD). A missing typeface
        // attribute reads as 1, so the default is sans serif.
        if ((font == null) && (fontFamilyName != null)) {
            font = Typeface.create(fontFamilyName, textStyle);
        }
        if (font == null) {
            switch (typefaceIndex) {
                case 1: // sans
                    font = Typeface.SANS_SERIF;
                    break;
                case 2: // serif
                    font = Typeface.SERIF;
                    break;
                case 3: // monospace
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
            }
            font = Typeface.create(font, textStyle);
        }
    }

    /**
     * Loads the font from the font resource, falling back to the family name or typeface index.
     *
     * @return The loaded font.
     */
    public final Typeface loadFont(final Context context) {
        if (fontResolved) {
            return this.font;
        } else {
            if (!context.isRestricted()) {
                try {
                    font = ResourcesCompat.getFont(context, fontResourceId);
                    if (font != null) {
                        font = Typeface.create(font, textStyle);
                    }
                } catch (final UnsupportedOperationException | Resources.NotFoundException e) {
                } catch (final Exception e) {
                    Log.d(TAG, "Error loading font " + fontFamilyName, e);
                }
            }
            // Runs even after a successful resource load, but only fills font when it is still
            // null, so a failed or missing resource falls back to the family name or generic
            // family.
            resolveTypeface();
            fontResolved = true;
            return font;
        }
    }

    public final void loadFontAsync(Context context, TextAppearanceFontCallback fontCallback) {
        // A font available synchronously is loaded, which also sets fontResolved; otherwise a
        // fallback font is prepared so the caller has something to show.
        if (hasFontResource(context)) {
            loadFont(context);
        } else {
            resolveTypeface();
        }
        final int fontResourceId = this.fontResourceId;
        if (fontResourceId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            // Answers at once, always with isFallbackFont true, even when the font came from the
            // resource.
            fontCallback.onFontRetrieved(this.font, true);
            return;
        }

        try {
            final ResourcesCompat.FontCallback callback = new ResourceFontCallback(this, fontCallback);
            if (!context.isRestricted()) {
                ResourcesCompat.getFont(context, fontResourceId, new TypedValue(), 0, callback);
            } else {
                // A restricted context cannot load resources, so the callback is failed
                // asynchronously instead of fetching.
                callback.callbackFailAsync(-4, null);
            }
        } catch (final Resources.NotFoundException e) {
            // Either exception marks the font resolved so later calls do not retry, and reports a
            // failure reason to the caller.
            fontResolved = true;
            fontCallback.onFontRetrievalFailed(1);
        } catch (final Exception e) {
            Log.d(TAG, "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            fontCallback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns true if the font resource is set and resolves to a typeface without a callback.
     */
    public final boolean hasFontResource(final Context context) {
        final int fontResourceId = this.fontResourceId;
        final Typeface tf;
        // getFont with a null callback returns a typeface only when it can be produced right away;
        // a zero id or a restricted context counts as no resource.
        if (fontResourceId != 0) {
            if (!context.isRestricted()) {
                tf = ResourcesCompat.getFont(context, fontResourceId, new TypedValue(), 0, null);
            } else {
                tf = null;
            }
        } else {
            tf = null;
        }
        return tf != null;
    }

    /**
     * Apply this text appearance to a paint object.
     */
    public final void applyTextAppearance(final Context context, final TextPaint paint,
                                          final TextAppearanceFontCallback fontCallback) {
        updateFontPaint(context, paint, fontCallback);


        // The color follows the paint's drawable state, falling back to the list's default color;
        // a missing list gives black, and a missing shadow color gives transparent.
        paint.setColor(textColor != null
                ? textColor.getColorForState(paint.drawableState,
                textColor.getDefaultColor()) : Color.BLACK);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(paint.drawableState,
                        shadowColor.getDefaultColor()) : Color.TRANSPARENT);

    }

    public final void updateFontPaint(final Context context, final TextPaint paint,
                                      final TextAppearanceFontCallback callback) {
        if (hasFontResource(context)) {
            applyFontToPaint(context, paint, loadFont(context));
        } else {
            // The fallback font is applied immediately so text draws before the resource arrives.
            resolveTypeface();
            applyFontToPaint(context, paint, this.font);
            // Load the font resource asynchronously and apply it once retrieved.
            loadFontAsync(context, new PaintFontCallback(this, context, paint, callback));
        }
    }

    public final void applyFontToPaint(final Context context, final TextPaint paint,
                                       final Typeface typeface) {
        // resolveFontForConfig may supply a replacement typeface for the current configuration;
        // null keeps the given one.
        final Typeface spannedTypeface = ViewBackgroundHelper.resolveFontForConfig(
                context.getResources().getConfiguration(), typeface);
        final Typeface typefaceToApply = spannedTypeface == null ? typeface : spannedTypeface;
        paint.setTypeface(typefaceToApply);
        // Fake the requested styles that the typeface itself lacks
        final int style = textStyle & ~typefaceToApply.getStyle();
        // For example, textStyle BOLD_ITALIC (3) with a typeface whose style is BOLD (1) leaves 2,
        // so fake bold is off and the text is skewed by -0.25.
        paint.setFakeBoldText((style & Typeface.BOLD) != 0);
        paint.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0);
        paint.setTextSize(textSize);
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }

    }
}
