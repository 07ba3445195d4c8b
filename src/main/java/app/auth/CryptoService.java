package app.auth;

import android.os.IInterface;

/**
 * The vault's crypto interface (com.samsung.android.dorronia.sdk.ICryptoService).
 */
public interface CryptoService extends IInterface {
}
