/*
 * Builds and maintains a MaterialButton background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable, and whose mask is a white MaterialShapeDrawable.
 * Layer 0 is a transparent shape that carries only a stroke, and layer 1 is the fill tinted with
 * backgroundTint. The public fields are the style inputs that updateBackground reads. Until
 * updateBackground runs, the layer getters return null and the in-place update methods have
 * nothing to change.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import app.util.SemApi;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.button.MaterialButton;
import com.samsung.android.samsungpassautofill.R;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ButtonStyleHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;

    public int cornerSize;
    public int cornerRadius;
    public int strokeWidth;
    public ColorStateList backgroundTint;

    public PorterDuff.Mode rippleTintMode;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public MaterialShapeDrawable shapeDrawable;
    public RippleDrawable rippleDrawable;
    public boolean elevatedBackground = false;
    /**
     * While false, updatePadding rebuilds the whole background so the new insets reach a fresh
     * InsetDrawable.
     */
    public boolean initialized = false;
    public boolean checkable = false;
    public boolean toggleable;
    public boolean enabled = true;

    public ButtonStyleHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        button = materialButton;
        shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers, otherwise layer 1, and null when
     * there is no ripple or it has only one layer. For the ripple built in updateBackground, whose
     * layers are the inset content and the mask, this is the white mask shape.
     */
    public final MaterialShapeDrawable getRippleLayer() {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return rippleDrawable.getNumberOfLayers() > 2
                ? (MaterialShapeDrawable) rippleDrawable.getDrawable(2)
                : (MaterialShapeDrawable) rippleDrawable.getDrawable(1);
    }

    /**
     * Reaches through ripple layer 0, the InsetDrawable, into its LayerDrawable. true picks index
     * 0, the stroke-only shape; false picks index 1, the tinted fill. The casts throw
     * ClassCastException if the layers were assembled in another way.
     */
    public final MaterialShapeDrawable getShapeDrawable(boolean z) {
        int i = 1;
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        InsetDrawable insetDrawable = (InsetDrawable) this.rippleDrawable.getDrawable(0);
        if (z) {
            i = 0;
        }
        return (MaterialShapeDrawable) ((LayerDrawable) insetDrawable.getDrawable()).getDrawable(i);
    }

    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        // The model is stored so later rebuilds use it, and it is applied to all three existing
        // shapes so their corners match without a rebuild.
        shapeAppearance = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleLayer() != null) {
            getRippleLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updatePadding(int i10, int i11) {
        MaterialButton materialButton = this.button;
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are read before they are overwritten, because padding moves by the
        // difference between new and old. Example: top padding 20, old insetTop 6 and new 10 give
        // top padding 24.
        int i12 = this.insetTop;
        int i13 = this.insetBottom;
        this.insetBottom = i11;
        this.insetTop = i10;
        if (!this.initialized) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(materialButton, paddingStart, (paddingTop + i10) - i12, paddingEnd, (paddingBottom + i11) - i13);
    }

    /**
     * Every drawable is created anew from the current fields, so a rebuild is needed after changes
     * that the in-place methods don't cover, such as backgroundTint, insets or rippleColor.
     */
    public final void updateBackground() {
        MaterialButton materialButton = this.button;
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        shapeDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompat.setTintList(shapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.rippleTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(shapeDrawable, mode);
        }
        float f10 = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        shapeDrawable.setStroke(f10, colorStateList);
        MaterialShapeDrawable shapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearance);
        // Tint 0 makes this shape's fill fully transparent, so only its stroke shows. The stroke
        // is colorSurface when elevatedBackground is set and transparent otherwise.
        shapeDrawable2.setTint(0);
        float f11 = this.strokeWidth;
        int resolveColor = this.elevatedBackground ? MaterialColors.getColor(materialButton, R.attr.colorSurface) : 0;
        ColorStateList valueOf = ColorStateList.valueOf(resolveColor);
        shapeDrawable2.setStroke(f11, valueOf);
        this.shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        // Tint -1 is opaque white, and as the ripple mask this shape limits the ripple to the
        // button's outline. A null rippleColor falls back to transparent.
        DrawableCompat.setTint(this.shapeDrawable, -1);
        ColorStateList colorStateList2 = this.rippleColor;
        ColorStateList valueOf2 = colorStateList2 == null ? ColorStateList.valueOf(0) : colorStateList2;
        // This order fixes the indices that getShapeDrawable relies on: stroke shape at 0, tinted
        // fill at 1.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable,
                this.insetLeft,
                this.insetTop,
                this.insetRight,
                this.insetBottom);
        MaterialShapeDrawable shapeDrawable3 = this.shapeDrawable;
        this.rippleDrawable = new RippleDrawable(valueOf2, insetDrawable, shapeDrawable3);
        SemApi.call(materialButton, "setInternalBackground", null, this.rippleDrawable);
        // The fill layer gets strokeWidth and the button's current drawable state, so its colour
        // state lists resolve now rather than at the next state change.
        MaterialShapeDrawable shapeDrawable4 = getShapeDrawable(false);
        if (shapeDrawable4 != null) {
            shapeDrawable4.setStrokeWidth(this.strokeWidth);
            shapeDrawable4.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Reapplies strokeColor and strokeWidth to the fill layer and the surface stroke to layer 0
     * after those fields or elevatedBackground change. The surface stroke is touched only when the
     * fill layer also exists.
     */
    public final void updateBackgroundColors() {
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float f10 = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.setStroke(f10, colorStateList);
            if (shapeDrawable2 != null) {
                float f11 = this.strokeWidth;
                int resolveColor = this.elevatedBackground ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0;
                ColorStateList valueOf = ColorStateList.valueOf(resolveColor);
                shapeDrawable2.setStroke(f11, valueOf);
            }
        }
    }
}
