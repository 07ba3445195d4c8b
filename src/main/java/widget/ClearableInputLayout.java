package widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input field with a clear button, shown only while the field holds text.
 */
public class ClearableInputLayout extends LinearLayout {
    public EditText editText;
    public View clearButton;

    public ClearableInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        if (clearButton != null) {
            clearButton.setVisibility(editText == null || TextUtils.isEmpty(editText.getText()) ? GONE : VISIBLE);
        }
    }
}
