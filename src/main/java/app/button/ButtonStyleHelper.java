package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import app.color.ColorMath;

import com.google.android.material.button.MaterialButton;
import com.samsung.android.samsungpassautofill.R;

import app.drawable.DrawableCompatHelper;
import app.viewcompat.ViewPaddingCompat;
import app.viewcompat.ViewTags;

import java.util.WeakHashMap;

import app.shape.ShapeAppearanceModel;
import app.shape.ShapeDrawable;
import app.shape.ShapeDrawableState;
import app.shape.ShapeOverlayDrawable;

/**
 * Background layout: ripple layer 0 is an InsetDrawable over [surface shape, main shape], and the
 * ripple mask comes after it.
 */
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
    public ShapeDrawable shapeDrawable;
    public RippleDrawable rippleDrawable;
    public boolean elevatedBackground = false;
    public boolean initialized = false;
    public boolean checkable = false;
    public boolean toggleable;
    public boolean enabled = true;

    public ButtonStyleHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        button = materialButton;
        shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns null until the background has been built with more than one layer. If there are more
     * than two layers, index 2 is used; otherwise index 1 is used.
     */
    public final ShapeOverlayDrawable getRippleLayer() {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return rippleDrawable.getNumberOfLayers() > 2
                ? (ShapeOverlayDrawable) rippleDrawable.getDrawable(2)
                : (ShapeOverlayDrawable) rippleDrawable.getDrawable(1);
    }

    /**
     * true selects the surface layer (index 0), false the main background shape (index 1). Returns
     * null before updateBackground has run.
     */
    public final ShapeDrawable getShapeDrawable(boolean z) {
        int i = 1;
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        InsetDrawable insetDrawable = (InsetDrawable) this.rippleDrawable.getDrawable(0);
        if (z) {
            i = 0;
        }
        return (ShapeDrawable) ((LayerDrawable) insetDrawable.getDrawable()).getDrawable(i);
    }

    /**
     * The model is stored even when no drawables exist yet, so the next updateBackground uses it.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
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
        WeakHashMap weakHashMap = ViewTags.tags;
        MaterialButton materialButton = this.button;
        int paddingStart = ViewPaddingCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewPaddingCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are kept so only the change is added to the padding. For example, top
        // padding 20, old inset 4 and new inset 6 give 22.
        int i12 = this.insetTop;
        int i13 = this.insetBottom;
        this.insetBottom = i11;
        this.insetTop = i10;
        // InsetDrawable fixes its insets when created, so only a rebuild applies the new values.
        // No rebuild happens once initialized is true.
        if (!this.initialized) {
            updateBackground();
        }
        ViewPaddingCompat.setPaddingRelative(materialButton, paddingStart, (paddingTop + i10) - i12, paddingEnd, (paddingBottom + i11) - i13);
    }

    public final void updateBackground() {
        MaterialButton materialButton = this.button;
        ShapeDrawable shapeDrawable = new ShapeDrawable(this.shapeAppearance);
        shapeDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompatHelper.setTintList(shapeDrawable, this.backgroundTint);
        // The rippleTintMode field serves as the tint mode of the main background shape.
        PorterDuff.Mode mode = this.rippleTintMode;
        if (mode != null) {
            DrawableCompatHelper.setTintMode(shapeDrawable, mode);
        }
        float f10 = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        shapeDrawable.state.interpolation = f10;
        shapeDrawable.invalidateSelf();
        ShapeDrawableState shapeDrawableState = shapeDrawable.state;
        // The tint list is compared by reference, so onStateChange runs only when a different
        // instance is assigned.
        if (shapeDrawableState.tintList != colorStateList) {
            shapeDrawableState.tintList = colorStateList;
            shapeDrawable.onStateChange(shapeDrawable.getState());
        }
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(this.shapeAppearance);
        // The surface layer starts transparent. It is filled with colorSurface only when
        // elevatedBackground is set, otherwise with color 0.
        shapeDrawable2.setTint(0);
        float f11 = this.cornerRadius;
        int resolveColor = this.elevatedBackground ? ColorMath.resolveColor(materialButton, R.attr.colorSurface) : 0;
        shapeDrawable2.state.interpolation = f11;
        shapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(resolveColor);
        ShapeDrawableState shapeDrawableState2 = shapeDrawable2.state;
        if (shapeDrawableState2.tintList != valueOf) {
            shapeDrawableState2.tintList = valueOf;
            shapeDrawable2.onStateChange(shapeDrawable2.getState());
        }
        this.shapeDrawable = new ShapeDrawable(this.shapeAppearance);
        // The mask is tinted -1, which is opaque white as an int colour, so the ripple covers the
        // whole shape.
        DrawableCompatHelper.setTint(this.shapeDrawable, -1);
        ColorStateList colorStateList2 = this.rippleColor;
        // A null rippleColor becomes a transparent ripple instead of failing.
        ColorStateList valueOf2 = colorStateList2 == null ? ColorStateList.valueOf(0) : colorStateList2;
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable,
                this.insetLeft,
                this.insetTop,
                this.insetRight,
                this.insetBottom);
        ShapeDrawable shapeDrawable3 = this.shapeDrawable;
        this.rippleDrawable = new RippleDrawable(valueOf2, insetDrawable, shapeDrawable3);
        materialButton.setInternalBackground(this.rippleDrawable);
        // Stroke width and drawable state are applied after the ripple is installed, because
        // getShapeDrawable looks the layer up through rippleDrawable.
        ShapeDrawable shapeDrawable4 = getShapeDrawable(false);
        if (shapeDrawable4 != null) {
            shapeDrawable4.setStrokeWidth(this.strokeWidth);
            shapeDrawable4.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Does nothing before updateBackground has run. The surface layer is updated only when the
     * main layer exists.
     */
    public final void updateBackgroundColors() {
        ShapeDrawable shapeDrawable = getShapeDrawable(false);
        ShapeDrawable shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float f10 = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.state.interpolation = f10;
            shapeDrawable.invalidateSelf();
            ShapeDrawableState shapeDrawableState = shapeDrawable.state;
            if (shapeDrawableState.tintList != colorStateList) {
                shapeDrawableState.tintList = colorStateList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (shapeDrawable2 != null) {
                float f11 = this.cornerRadius;
                int resolveColor = this.elevatedBackground ? ColorMath.resolveColor(this.button, R.attr.colorSurface) : 0;
                shapeDrawable2.state.interpolation = f11;
                shapeDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(resolveColor);
                ShapeDrawableState shapeDrawableState2 = shapeDrawable2.state;
                if (shapeDrawableState2.tintList != valueOf) {
                    shapeDrawableState2.tintList = valueOf;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }
}
