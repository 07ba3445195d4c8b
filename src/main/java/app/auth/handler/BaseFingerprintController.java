/*
 * Abstract AuthController base that holds the preview view, message view, cancellation signal and
 * callback a fingerprint flow shares. It also offers a helper that packs a view's window position,
 * size and window token into a Bundle describing a preview.
 */
package app.auth.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import ui.compat.AuthController;

public abstract class BaseFingerprintController extends AuthController {
    public View previewView = null;
    public TextView messageView;
    public CancellationSignal cancellationSignal;
    public AuthBiometricCallback authCallback;
    /**
     * Static, so one flag is shared by every controller instance.
     */
    public static boolean isPreviewShown = false;

    public BaseFingerprintController(Context context) {
        super(context);
    }

    public static Bundle createPreviewBundle(View view) {
        Bundle bundle = new Bundle();
        // A null view yields an empty Bundle with no "preview" key at all.
        if (view == null) {
            return bundle;
        }
        int[] iArr = new int[2];
        // getLocationInWindow gives coordinates relative to the view's window, not the screen.
        view.getLocationInWindow(iArr);
        bundle.putBoolean("preview", true);
        bundle.putInt("x", iArr[0]);
        bundle.putInt("y", iArr[1]);
        bundle.putInt("width", view.getWidth());
        bundle.putInt("height", view.getHeight());
        bundle.putBinder("windowToken", view.getWindowToken());
        return bundle;
    }

}
