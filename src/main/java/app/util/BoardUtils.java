package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Looks up a view of a board layout for its binding; null when the layout lacks it. */
public final class BoardUtils {
    private BoardUtils() {
    }

    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
