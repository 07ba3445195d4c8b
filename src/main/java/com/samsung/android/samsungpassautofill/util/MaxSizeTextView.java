/*
 * Text view that routes the system font scale through a ViewTextScaler, whose target scale comes
 * from an optional float attribute. The scaler is applied after inflation, on every configuration
 * change and whenever setMaxScale changes the target.
 */
package com.samsung.android.samsungpassautofill.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import app.autofill.spass.ResourceIds;

import app.autofill.util.ViewTextScaler;

public class MaxSizeTextView extends AppCompatTextView {
    public final ViewTextScaler fontScaler;

    public MaxSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.ATTRIBUTES);
        // getFloat(0, -1.0f) reads the first entry of ResourceIds.ATTRIBUTES and falls back to
        // -1.0 when it is unset. The TypedArray is recycled right after this one read.
        this.fontScaler = new ViewTextScaler(styledAttributes.getFloat(0, -1.0f), this);
        styledAttributes.recycle();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        if (isClickable()) {
            return Button.class.getName();
        }
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.fontScaler.applyTextScale(newConfig.fontScale);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.fontScaler.applyTextScale(getResources().getConfiguration().fontScale);
    }

    public void setMaxScale(float maxScale) {
        ViewTextScaler viewTextScaler = this.fontScaler;
        viewTextScaler.targetScale = maxScale;
        // Reads the current font scale through the scaler's textView, so applyTextScale runs with
        // the new target now rather than at the next configuration change or inflation.
        viewTextScaler.applyTextScale(viewTextScaler.textView.getResources().getConfiguration().fontScale);
    }
}
