/*
 * Starts and cancels fingerprint authentication through the fingerprint manager.
 * startAuthentication records the listener and creates a cancellation signal. It builds an options
 * bundle with the theme's icon colors and a flag value, then authenticates with a
 * FingerprintAuthCallback. It also posts message 1001 to fire after 60 seconds. cancel undoes the
 * signal, the pending messages and the listener.
 */
package app.fingerprint;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.UserHandle;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.R;

import app.holder.SingletonHolder;
import app.auth.handler.AuthMessageHandler;
import androidx.core.content.ContextCompat;
import app.util.SemApi;
import logging.AppLogger;

public final class FingerprintAuthenticator implements Authenticator {
    /**
     * Holder from which FingerprintAuthManager obtains the authenticator instance.
     */
    public static final SingletonHolder SHARED = new SingletonHolder(1);

    public final String tag;
    public final SemFingerprintManager manager;
    public final Context context;
    public final Handler handler;

    public final int flags;
    public final String iconColorKey;
    public final String containerColorKey;

    public CancellationSignal cancellationSignal;
    public AuthenticationListener listener;


    public FingerprintAuthenticator(final Context context) {
        this.context = context;
        this.tag = FingerprintAuthenticator.class.getSimpleName();
        this.manager = SemFingerprintManager.createInstance(context);
        this.iconColorKey = "EXTRA_KEY_ICON_COLOR";
        this.containerColorKey = "EXTRA_KEY_ICON_CONTAINER_COLOR";
        this.flags = 32;
        this.handler = new Handler(new AuthMessageHandler(5, this));
    }

    public final void startAuthentication(final AuthenticationListener listener) {
        this.listener = listener;
        this.cancellationSignal = new CancellationSignal();
        final Bundle bundle = new Bundle();
        // 32 | 0x14 gives 52 (0x34), which is stored under "sem_privileged_attr".
        final int flagValue = flags | 0x14;
        // Colors are sent as '#' plus the ARGB hex from Integer.toHexString, so 0xff336699 becomes
        // "#ff336699".
        String iconColor = AppLogger.concat("#", Integer.toHexString(ContextCompat.getColor(context, R.color.hbd_fingerprint_icon_color)));
        String containerColor = AppLogger.concat("#", Integer.toHexString(ContextCompat.getColor(context, R.color.hbd_fingerprint_container_color)));
        bundle.putString(iconColorKey, iconColor);
        bundle.putString(containerColorKey, containerColor);
        bundle.putInt("sem_privileged_attr", flagValue);
        CancellationSignal cancellationSignal = this.cancellationSignal;
        if (cancellationSignal != null) {
            manager.authenticate(
                    null,
                    cancellationSignal,
                    new FingerprintAuthCallback(this),
                    null,
                    (int) SemApi.callStatic(UserHandle.class, "semGetCallingUserId", 0),
                    bundle
            );
        }
        // The one-minute 1001 message is queued whether or not a callback arrives; the callbacks
        // later clear it or re-post it.
        handler.sendEmptyMessageDelayed(1001, 60000L);
    }

    /**
     * Cancels and forgets the signal, removes every pending handler message including the 1001
     * timeout, and drops the listener so later callbacks notify nobody.
     */
    public final void cancel() {
        final CancellationSignal cancellationSignal = this.cancellationSignal;
        if (cancellationSignal != null) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
            this.cancellationSignal = null;
        }
        handler.removeCallbacksAndMessages(null);
        this.listener = null;
    }

    public final SemFingerprintManager getManager() {
        return manager;
    }
}
