/*
 * Each focus change fetches the input method manager from the view's context. Gaining focus
 * requests the soft keyboard for that view, and losing focus hides it through the view's window
 * token.
 */
package focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the keyboard while the search field has focus and hides it when focus leaves. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            imm.showSoftInput(view, 0);
        } else {
            // Hiding goes by window token, so it closes the keyboard open for that whole window,
            // not just one shown for this view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
