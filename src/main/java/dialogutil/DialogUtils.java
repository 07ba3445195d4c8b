package dialogutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

public final class DialogUtils {
    /** The message as the dialog shows it, in bold when asked; the dialog theme gives its colour. */
    public static CharSequence createColoredText(Context context, String text, boolean bold) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (bold) {
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** Once the dialog shows, its positive button takes the focus. */
    public static void attachShowListener(Activity activity, AlertDialog dialog) {
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus());
    }
}
