package touch;

import android.view.View;

import androidx.core.graphics.Insets;

import consumer.ViewConsumer;

/** Adds one view, grown by its insets, to a touch delegate. */
public final class ExpandTouchAction implements ViewConsumer<TouchTargetDelegate> {
    public final View view;
    public final Insets insets;

    public ExpandTouchAction(View view, Insets insets) {
        this.view = view;
        this.insets = insets;
    }

    @Override
    public void accept(TouchTargetDelegate delegate) {
        delegate.addDelegate(view, insets);
    }
}
