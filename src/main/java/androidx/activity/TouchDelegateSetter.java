/*
 * A consumer that installs each delegate it receives as the touch delegate of the view given at
 * construction, replacing the one set before.
 */
package androidx.activity;

import android.view.View;

import consumer.ViewConsumer;
import touch.TouchTargetDelegate;

/** Sets the built touch delegate on its view (kind 1). */
public final class TouchDelegateSetter implements ViewConsumer<TouchTargetDelegate> {
    public final int kind;
    public final View view;

    public TouchDelegateSetter(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void accept(TouchTargetDelegate delegate) {
        view.setTouchDelegate(delegate);
    }
}
