/*
 * Text view whose text size follows the system font scale through a PlainTextScaler. The scaler is
 * built from an optional float attribute and reapplied after inflation and on each configuration
 * change. setMaxScale stores a new scale on the scaler and reapplies it through the scaler's view.
 */
package com.samsung.android.samsungpassautofill.plugin.talrotix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.appcompat.widget.e1_2;

import scaling.PlainTextScaler;

import styleable.ResourceAttrs;

public class MaxSizeTextView extends e1_2 {

    public final PlainTextScaler fontScaler;

    public MaxSizeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainAttributes = context.obtainStyledAttributes(attributeSet, ResourceAttrs.ATTRIBUTES);
        // Index 0 is the first entry of ResourceAttrs.ATTRIBUTES, and -1.0 is used when the layout
        // leaves it unset. The array is recycled once this single value is read.
        this.fontScaler = new PlainTextScaler(obtainAttributes.getFloat(0, -1.0f), this);
        obtainAttributes.recycle();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Clickable instances report the Button class so that accessibility services announce them
        // as buttons.
        if (isClickable()) {
            return Button.class.getName();
        }
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.fontScaler.applyScale(configuration.fontScale);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.fontScaler.applyScale(getResources().getConfiguration().fontScale);
    }

    public void setMaxScale(float maxScale) {
        PlainTextScaler plainTextScaler = this.fontScaler;
        plainTextScaler.scale = maxScale;
        plainTextScaler.applyScale(plainTextScaler.view);
    }
}
