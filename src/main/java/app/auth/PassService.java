package app.auth;

import android.os.IInterface;

/**
 * The vault's service interface (com.samsung.android.dorronia.sdk.IDorroNiaService).
 */
public interface PassService extends IInterface {
}
