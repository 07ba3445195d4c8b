package styleable;

import com.samsung.android.samsungpassautofill.R;

/** Attribute sets of the app's own views. */
public final class Styleables {
    /** SeslLinearLayout: 0 rounded corners on, 1 which corners (bit mask). */
    public static final int[] seslLinearLayout = R.styleable.SeslLinearLayout;
}
