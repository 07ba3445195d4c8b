package app.autofill.board;

import android.app.AlertDialog;
import android.content.Context;

import com.samsung.android.samsungpassautofill.R;

/**
 * Every dialog built with this builder gets TalrotixDialogTheme.
 */
public final class ThemedDialogBuilder extends AlertDialog.Builder {
    public ThemedDialogBuilder(Context context) {
        super(context, R.style.TalrotixDialogTheme);
    }
}
