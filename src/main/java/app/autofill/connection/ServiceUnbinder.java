/*
 * Unbinds a service connection from a context while ignoring IllegalArgumentException,
 * IllegalStateException and NoSuchElementException. A connection that is not a
 * DirectServiceConnection and is registered as a key in connectionMap is unbound through its
 * mapped value, and its entry is dropped. Any other connection is passed to unbindService as
 * given.
 */
package app.autofill.connection;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import binding.DirectServiceConnection;

public final class ServiceUnbinder {
    public static volatile ServiceUnbinder instance;
    public static final Object lock = new Object();

    /**
     * Keys are the connections callers hold. Values are the connections handed to unbindService
     * for them. Entries are removed when their key is unbound.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connectionMap = new ConcurrentHashMap();

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof DirectServiceConnection)) {
            ConcurrentHashMap<ServiceConnection, ServiceConnection> map = this.connectionMap;
            if (map.containsKey(serviceConnection)) {
                // Registered connections are unbound through their mapped counterpart and then forgotten.
                try {
                    try {
                        context.unbindService((ServiceConnection) map.get(serviceConnection));
                    } catch (IllegalArgumentException unused) {
                    } catch (IllegalStateException unused2) {
                    } catch (NoSuchElementException unused3) {
                    }
                } finally {
                    // This runs in finally, so the entry is dropped even if unbindService throws
                    // something other than the three caught types.
                    map.remove(serviceConnection);
                }
                return;
            }
        }
        // This path handles DirectServiceConnection instances and connections with no entry in
        // connectionMap.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException unused) {
        } catch (IllegalStateException unused2) {
        } catch (NoSuchElementException unused3) {
        }
    }
}
