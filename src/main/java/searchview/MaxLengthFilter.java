package searchview;

import android.widget.Toast;

/** ToastFilter that asks the toast's callback whether the toast is already up (API 30+). */
public final class MaxLengthFilter extends ToastFilter {
    public final ToastCallback callback;

    public MaxLengthFilter(ToastCallback callback, Toast toast) {
        super(toast);
        this.callback = callback;
    }

    @Override
    protected boolean isToastShowing() {
        return callback.showing;
    }
}
