package androidx.recyclerview.widget;

import android.view.MotionEvent;

import com.samsung.android.samsungpassautofill.search.ui.KeyboardDismissingRecyclerView;

/** Hides the soft keyboard when the search list is touched; the touch itself goes on to the list. */
public final class f2_2 extends RecyclerView.SimpleOnItemTouchListener {
    public final KeyboardDismissingRecyclerView list;

    public f2_2(KeyboardDismissingRecyclerView list) {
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
