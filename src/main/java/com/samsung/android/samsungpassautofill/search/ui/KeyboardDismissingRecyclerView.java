/*
 * RecyclerView that adds a KeyboardHidingTouchListener, built around this view, as an item touch
 * listener only while attached to a window. It also fetches the input method manager once and
 * caches it for later calls.
 */
package com.samsung.android.samsungpassautofill.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.KeyboardHidingTouchListener;

public class KeyboardDismissingRecyclerView extends RecyclerView {

    public InputMethodManager inputMethodManager;
    /**
     * Created once per view, so the remove on detach finds the exact instance that was added on
     * attach.
     */
    public KeyboardHidingTouchListener keyboardDismisser = new KeyboardHidingTouchListener(this);

    public KeyboardDismissingRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
    }

    /**
     * Looked up through the view's context only on the first call; later calls return the cached
     * manager.
     */
    public InputMethodManager getInputMethodManager() {
        if (this.inputMethodManager == null) {
            this.inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        }
        return this.inputMethodManager;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // keyboardDismisser is added as a touch listener on every attach.
        addOnItemTouchListener(this.keyboardDismisser);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // It is removed on detach so attach and detach stay paired.
        removeOnItemTouchListener(this.keyboardDismisser);
    }
}
