/*
 * Applies one of three dialog UI updates, chosen by type, when run. Type 0 restores the guide text
 * and icons, type 1 leaves the lockout view for the verifier view, and any other type requests a
 * relayout.
 */
package app.fingerprint;

import android.view.View;

import com.samsung.android.samsungpassautofill.R;

public final class DialogUpdateRunnable implements Runnable {
    public final int type;
    public final FingerprintVerifierDialog fragment;

    public DialogUpdateRunnable(final FingerprintVerifierDialog fragment,
            final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final CharSequence guide = fragment.getContext().getText(R.string.fingerprint_guide);
                fragment.guideView.setText(guide);
                // A side-mounted sensor hides the normal icon; otherwise the icon is shown. The
                // error icon is hidden either way.
                if (fragment.isSensorOnSide()) {
                    fragment.normalIcon.setVisibility(View.GONE);
                } else {
                    fragment.normalIcon.setVisibility(View.VISIBLE);
                }
                fragment.errorIcon.setVisibility(View.GONE);
                break;
            case 1:
                fragment.lockoutContainer.setVisibility(View.GONE);
                fragment.verifierContainer.setVisibility(View.VISIBLE);
                fragment.knoxImage.setVisibility(View.VISIBLE);
                break;
            default:
                fragment.requestRelayout();
                break;
        }
    }
}
