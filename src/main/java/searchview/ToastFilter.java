package searchview;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Limits the search text to MAX_LENGTH characters; input cut by the limit shows the toast, unless
 * it is already up.
 */
public class ToastFilter extends InputFilter.LengthFilter {
    public static final int MAX_LENGTH = 100;
    public final Toast toast;

    public ToastFilter(Toast toast) {
        super(MAX_LENGTH);
        this.toast = toast;
    }

    protected boolean isToastShowing() {
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        if (kept != null && !isToastShowing()) {
            toast.show();
        }
        return kept;
    }
}
