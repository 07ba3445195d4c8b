package androidx.recyclerview.widget;

import android.view.MotionEvent;

import com.samsung.android.samsungpassautofill.search.ui.KeyboardDismissingRecyclerView;

/** Hides the soft keyboard when the search list is touched; the touch itself goes on to the list. */
public final class KeyboardHidingTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final KeyboardDismissingRecyclerView list;

    public KeyboardHidingTouchListener(KeyboardDismissingRecyclerView list) {
        this.list = list;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            list.getInputMethodManager().hideSoftInputFromWindow(list.getWindowToken(), 0);
        }
        return false;
    }
}
