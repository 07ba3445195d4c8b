/*
 * Brightens colors that equal the theme surface color in proportion to elevation. The constructor
 * reads the overlay switch, the overlay, accent and surface colors, and the screen density from
 * the theme once. applyElevation then checks the switch and the surface match. It turns the
 * elevation into an alpha fraction through calculateOverlayAlphaFraction, layers the overlay and
 * accent colors over an opaque copy, and puts back the caller's alpha.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;

import com.samsung.android.samsungpassautofill.R;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Tints theme surface colors with the elevation overlay color.
 */
public final class ElevationOverlay {
    /**
     * 255 × 0.02 = 5.1, which rounds to 5, so the accent layer is nearly transparent.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(255 * 0.02);
    public final boolean elevationEnabled;
    public final int elevationColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlay(Context context) {
        // A missing attribute resolves to false or to color 0, so an unset accent attribute skips
        // the accent layer below.
        this.elevationEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int applyElevation(int color, float elevation) {
        if (this.elevationEnabled && this.isThemeSurfaceColor(color)) {
            float overlayAlphaFraction = this.calculateOverlayAlphaFraction(elevation);
            int alpha = Color.alpha(color);
            // The overlay is computed on an opaque copy so that translucent inputs blend like
            // opaque ones.
            int color3 = ColorUtils.setAlphaComponent(color, 255);
            int overlayColor = MaterialColors.layer(color3, this.elevationColor, overlayAlphaFraction);

            // The accent is added only when some overlay applies, which means the elevation and
            // density are positive.
            if (overlayAlphaFraction > 0.0f && this.accentColor != 0) {
                overlayColor = MaterialColors.layer(overlayColor, ColorUtils.setAlphaComponent(this.accentColor, ACCENT_ALPHA));
            }
            // The input's own alpha is restored, so translucency is kept.
            return ColorUtils.setAlphaComponent(overlayColor, alpha);
        }

        return color;
    }

    private final float calculateOverlayAlphaFraction(float elevation) {
        // A zero or negative elevation, or a density that is not positive, gives no overlay.
        if (this.density <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        } else {
            float elevationDp = elevation / this.density;
            // Logarithmic growth: 8 px at density 2 is 4 dp; log1p(4) ≈ 1.609, so 4.5 × 1.609 + 2
            // ≈ 9.24, giving a fraction of about 0.092.
            float alphaDp = 4.5f * (float) Math.log1p(elevationDp) + 2.0f;
            float overlayAlphaFraction = alphaDp / 100.0f;
            return Math.min(overlayAlphaFraction, 1.0f);
        }
    }

    private final boolean isThemeSurfaceColor(int color) {
        // Alpha is ignored in the match, so a translucent surface color still counts.
        return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
    }
}
