/*
 * A LinearLayout that paints tinted corner drawables over its children so that selected corners
 * look rounded. The constructor reads a rounded-corner flag and a four-bit corner mask from styled
 * attributes. It resolves a corner colour from the theme, builds a RoundedCornerPainter, checks
 * the mask and tints each enabled corner drawable. dispatchDraw then places those drawables at the
 * corners of the canvas clip bounds on every draw. The painter's mask is fixed at construction, so
 * setLayoutSide changes only the field, not what is drawn.
 */
package com.samsung.android.dorronia.base.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.samsung.android.samsungpassautofill.R;

import roundedcorner.RoundedCornerPainter;

import strings.StringHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SeslLinearLayout extends LinearLayout {

    /**
     * Owns the four corner drawables, their radius, the enabled-corner mask and a reusable bounds
     * rect read by dispatchDraw.
     */
    public RoundedCornerPainter cornerDrawables;
    public boolean useRoundedCorners;

    /**
     * Corner mask: 1 is top-left, 2 is top-right, 4 is bottom-left and 8 is bottom-right, matching
     * the bounds dispatchDraw uses; the default 0xF enables all four.
     */
    public int layoutSide = 0xF;

    public SeslLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of this styleable is read as the rounded flag and index 1 as the corner mask,
        // defaulting to all corners.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.Styleables.seslLinearLayout);
        this.useRoundedCorners = typedArray.getBoolean(0, false);
        this.layoutSide = typedArray.getInt(1, 15);
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a reference in the theme is followed through to the final value,
        // and data then holds the colour int.
        context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
        int cornerColor = typedValue.data;
        RoundedCornerPainter corners = new RoundedCornerPainter(context, useRoundedCorners);
        this.cornerDrawables = corners;
        // Only the four corner bits (0xF) are valid
        if (((~15) & layoutSide) != 0) {
            throw new IllegalArgumentException(
                    StringHelper.withNumber("Use wrong rounded corners to the param, corners = ", layoutSide));
        }
        int roundedCorner = layoutSide;
        corners.roundedCorners = roundedCorner;
        // A mask of 0 selects no corner and is rejected, so an attribute value of 0 makes the view
        // fail to inflate.
        if (roundedCorner == 0) {
            throw new IllegalArgumentException("There is no rounded corner on = " + corners);
        }
        if (((~15) & roundedCorner) != 0) {
            throw new IllegalArgumentException(
                    StringHelper.withNumber("Use wrong rounded corners to the param, corners = ", roundedCorner));
        }
        // SRC_IN keeps each drawable's alpha shape but replaces its colour with the theme corner
        // colour.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(cornerColor, PorterDuff.Mode.SRC_IN);
        // Only the corners whose bit is set get tinted; mask 5 (1|4) tints the two left corners.
        if ((roundedCorner & 1) != 0) {
            corners.topLeftColor = cornerColor;
            corners.topLeftDrawable.setColorFilter(porterDuffColorFilter);
        }
        if ((roundedCorner & 2) != 0) {
            corners.topRightDrawable.setColorFilter(porterDuffColorFilter);
        }
        if ((roundedCorner & 4) != 0) {
            corners.bottomLeftDrawable.setColorFilter(porterDuffColorFilter);
        }
        if ((roundedCorner & 8) != 0) {
            corners.bottomRightDrawable.setColorFilter(porterDuffColorFilter);
        }
        typedArray.recycle();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int radius;
        // Children are drawn first, so the corner drawables paint on top of them.
        super.dispatchDraw(canvas);
        RoundedCornerPainter corners = this.cornerDrawables;
        Rect rect = corners.bounds;
        // Reuses the painter's Rect instead of allocating one on each frame.
        canvas.getClipBounds(rect);
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        // Reads the painter's mask, not layoutSide, so later setLayoutSide calls do not change
        // which corners are drawn.
        if ((corners.roundedCorners & 1) != 0) {
            radius = corners.radius;
            Drawable drawable = corners.topLeftDrawable;
            drawable.setBounds(left, top, left + radius, radius + top);
            drawable.draw(canvas);
        }
        if ((corners.roundedCorners & 2) != 0) {
            radius = corners.radius;
            Drawable drawable2 = corners.topRightDrawable;
            drawable2.setBounds(right - radius, top, right, radius + top);
            drawable2.draw(canvas);
        }
        if ((corners.roundedCorners & 4) != 0) {
            radius = corners.radius;
            Drawable drawable3 = corners.bottomLeftDrawable;
            drawable3.setBounds(left, bottom - radius, left + radius, bottom);
            drawable3.draw(canvas);
        }
        if ((corners.roundedCorners & 8) != 0) {
            radius = corners.radius;
            Drawable drawable4 = corners.bottomRightDrawable;
            // For clip bounds 0,0,200,100 and radius 16, the bottom-right square is
            // 184,84,200,100.
            drawable4.setBounds(right - radius, bottom - radius, right, bottom);
            drawable4.draw(canvas);
        }
    }

    public int getLayoutSide() {
        return this.layoutSide;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Updates only this field; the painter and the tints set in the constructor are not touched.
     */
    public void setLayoutSide(int layoutSide) {
        this.layoutSide = layoutSide;
    }

    /**
     * Marker annotation with no members, kept only in source, that may be placed on fields,
     * locals, parameters, methods and types.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD, ElementType.TYPE})
    public @interface LayoutSideTypes {
    }
}
