package ui;

import android.view.View;
import android.widget.TextView;

import com.samsung.android.samsungpassautofill.model.SpassAccountItem;

import java.util.Locale;

/**
 * Binds an account's letter icon: the first letter of its app name (else its user name).
 */
public final class ArrayListUtils {
    private ArrayListUtils() {
    }

    public static void bindAccountText(TextView textView, SpassAccountItem item, boolean visible) {
        String label = item.appName == null || item.appName.trim().isEmpty() ? item.userName : item.appName.trim();
        textView.setText(label == null || label.isEmpty() ? "" : label.substring(0, 1).toUpperCase(Locale.US));
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
