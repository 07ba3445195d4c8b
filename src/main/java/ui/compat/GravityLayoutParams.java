/*
 * Margin layout params with an extra gravity field, which the XML constructor reads from the first
 * attribute of Styleables.layoutParams, defaulting to 0.
 */
package ui.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import resources.Styleables;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity = 0;

    public GravityLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray a = c.obtainStyledAttributes(attrs, Styleables.layoutParams);
        this.gravity = a.getInt(0, 0);
        a.recycle();
    }

    public GravityLayoutParams() {
        super(-2, -2);
        this.gravity = 8388627 ;
    }

    public GravityLayoutParams(GravityLayoutParams source) {
        super(source);
        this.gravity = source.gravity;
    }

    /**
     * Unlike the copy constructor above, a generic source carries no gravity, so the field keeps
     * its default of 0.
     */
    public GravityLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
