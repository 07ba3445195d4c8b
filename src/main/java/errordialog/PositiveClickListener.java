package errordialog;

import android.app.Activity;
import android.content.DialogInterface;

import app.passkey.util.PasskeyUtil;

/**
 * OK on a Credential Manager error dialog: the activity returns the error of the given type (a get
 * error when isGetFlow, else a create error) and finishes.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String type;
    private final String message;
    private final boolean isGetFlow;

    public PositiveClickListener(Activity activity, String type, String message, boolean isGetFlow) {
        this.activity = activity;
        this.type = type;
        this.message = message;
        this.isGetFlow = isGetFlow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PasskeyUtil.INSTANCE.finishWithError(isGetFlow, type, message == null ? "" : message, activity, dialog);
    }
}
