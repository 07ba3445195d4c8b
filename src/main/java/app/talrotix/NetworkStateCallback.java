package app.talrotix;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn;

/**
 * Watches the network while the activation page asks for a fingerprint: with a network the page
 * shows the normal welcome texts, without one the network-setting texts. The plug-in keeps the
 * state in isNetworkAvailable, which the start button reads.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final TalrotixPlugIn plugIn;

    public NetworkStateCallback(TalrotixPlugIn plugIn) {
        this.plugIn = plugIn;
    }

    @Override
    public void onAvailable(Network network) {
        plugIn.setNetworkAvailable(true);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new WelcomeTextUpdater(plugIn, 0));
        handler.post(new WelcomeTextUpdater(plugIn, 1));
    }

    @Override
    public void onLost(Network network) {
        plugIn.setNetworkAvailable(false);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new WelcomeTextUpdater(plugIn, 2));
        handler.post(new WelcomeTextUpdater(plugIn, 3));
    }
}
