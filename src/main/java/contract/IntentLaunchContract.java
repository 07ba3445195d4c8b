package contract;

import app.auth.DorroNiaManager;

/**
 * kind 26: a task that binds the vault's crypto service ahead of use, so that the decryption after
 * unlocking finds it connected. kind 28: the unlock screen's lockout callback, holding the
 * activity that the lockout dialogs finish or restart.
 */
public final class IntentLaunchContract implements Runnable {
    public final int kind;
    public final Object activity;

    public IntentLaunchContract(int kind, Object target) {
        this.kind = kind;
        this.activity = target;
    }

    @Override
    public final void run() {
        if (kind == 26) {
            ((DorroNiaManager) activity).getCryptoService();
        }
    }
}
