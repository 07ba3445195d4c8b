/*
 * Handles the verifier dialog's buttons. Type 0 cancels verification, and any other type resets
 * the dialog and starts a new fingerprint attempt.
 */
package app.fingerprint;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    public final FingerprintVerifierDialog fragment;

    public ButtonClickListener(final FingerprintVerifierDialog fragment, final int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                fragment.cancelVerification();
                break;
            default:
                fragment.resetDialog();
                // The restart is skipped when the manager's authenticator is null, which dismiss()
                // sets.
                final FingerprintAuthManager manager = fragment.listener.manager;
                final Authenticator authenticator = manager.authenticator;
                if (authenticator != null) {
                    ((FingerprintAuthenticator) authenticator).startAuthentication(new AuthenticationListener(manager));
                }
                break;
        }
    }
}
