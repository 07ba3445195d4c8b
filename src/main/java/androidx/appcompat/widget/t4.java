package androidx.appcompat.widget;

import android.view.View;

/** A toolbar's decor (the toolbar view, a) whose visibility an animation changes. */
public final class t4 {
    public final View a;

    public t4(View toolbar) {
        this.a = toolbar;
    }
}
