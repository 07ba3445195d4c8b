package searchview;

import android.widget.Toast;

/** Tracks whether the max-length toast is on screen. */
public final class ToastCallback extends Toast.Callback {
    public boolean showing;

    @Override
    public void onToastShown() {
        showing = true;
    }

    @Override
    public void onToastHidden() {
        showing = false;
    }
}
