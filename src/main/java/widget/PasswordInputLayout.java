/*
 * Keeps a toggle icon in step with a password field: refresh marks it activated whenever the field
 * shows plain text.
 */
package widget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.EditText;

/**
 * A password field with a show / hide toggle whose state follows the field's masking.
 */
public class PasswordInputLayout extends LinearLayout {
    public EditText passwordView;
    public ImageView toggleView;

    public PasswordInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        // Both views must be assigned before refresh does anything; if either is null it returns
        // without change.
        if (toggleView != null && passwordView != null) {
            toggleView.setActivated(!(passwordView.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
