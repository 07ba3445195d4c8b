package binding;

import android.content.ServiceConnection;

/**
 * A connection bound as it is, never through a mapped stand-in connection.
 */
public interface DirectServiceConnection extends ServiceConnection {
}
