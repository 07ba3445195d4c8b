/*
 * Holds the binding to the outer service and publishes its service object to other threads under
 * one lock. bind starts an asynchronous bind unless already connected. onServiceConnected later
 * stores the service and calls the listener. The disconnect, binding-died and null-binding
 * callbacks clear the service, and unbind clears it and releases the binding. The bound flag
 * records that bindService was called, so unbind releases a binding only once.
 */
package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public final class PassServiceConnection implements ServiceConnection {
    /**
     * Null until onServiceConnected runs, and null again after any disconnect; readers check it
     * together with connected.
     */
    public PassService service;
    public boolean connected;
    private boolean bound;
    public final Context context;
    /**
     * Guards service, connected and bound; bind, unbind and every callback hold it.
     */
    public final Object lock = new Object();
    public InitializeListener listener;

    public PassServiceConnection(Context context) {
        this.context = context;
    }

    public final void bind() {
        synchronized (this.lock) {
            PassLog.logInfo("k", "bind");
            // Already connected, so no second bind; the debug line is written only when PassLog
            // does not filter out level 3.
            if (this.connected && this.service != null) {
                if (!PassLog.isLoggable(3)) {
                    Log.d(PassLog.tag("k"), "Samsung pass is already connected");
                    return;
                }
                return;
            }
            Intent svc = new Intent();
            svc.setComponent(new ComponentName("com.samsung.android.dorronia",
                    "com.samsung.android.dorronia.passservice.PassService"));
            svc.setAction("com.samsung.android.dorronia.sdk.IDorroNiaService");
            // BIND_AUTO_CREATE starts the service if needed; the result arrives later through
            // onServiceConnected.
            this.context.bindService(svc, this, Context.BIND_AUTO_CREATE);
            this.bound = true;
        }
    }

    public final void unbind() {
        synchronized (this.lock) {
            try {
                // unbindService is called only while bound; any exception from it is logged,
                // not thrown.
                if (this.bound) {
                    // State is cleared here rather than left to a callback, so readers see the
                    // connection as closed once the lock is released.
                    this.bound = false;
                    this.connected = false;
                    this.service = null;
                    this.context.unbindService(this);
                    PassLog.logInfo("k", "unbind");
                }
            } catch (Exception e) {
                PassLog.logWarningWithException("k", "Exception : " + e.getMessage(), e);
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this.lock) {
            PassLog.logInfo("k", "onServiceConnected");
            this.connected = true;
            PassService passService;
            if (service == null) {
                passService = null;
            } else {
                // a local implementation is used directly, a remote one through a proxy
                IInterface local = service.queryLocalInterface("com.samsung.android.dorronia.sdk.IDorroNiaService");
                passService = local instanceof PassService ? (PassService) local : new PassServiceProxy(service);
            }
            this.service = passService;
            InitializeListener l = this.listener;
            if (l != null) {
                // The listener runs while the lock is held. It may call back into this object on
                // the same thread, because the monitor is reentrant, but it must not wait on
                // another thread that needs the lock.
                l.onInitialized();
                return;
            }
            return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.lock) {
            PassLog.logInfo("k", "onServiceDisconnected");
            this.connected = false;
            this.service = null;
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        synchronized (this.lock) {
            PassLog.logWarning("k", "onBindingDied");
            // bound stays true, so a later bind call binds again because connected is false, and
            // unbind still releases the old binding.
            this.connected = false;
            this.service = null;
        }
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        synchronized (this.lock) {
            PassLog.logWarning("k", "onNullBinding");
            this.connected = false;
            this.service = null;
        }
    }
}
