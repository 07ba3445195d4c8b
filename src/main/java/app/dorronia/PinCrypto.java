/*
 * Static gateway to the pass service's crypto client, shared through the static service field.
 * init must run first, because decrypt, getCredentials and simpleEncrypt use service without a
 * null check and would throw NullPointerException. isSupported reports readiness by checking that
 * two packages are installed and that the service connection is bound. decrypt gets a keyed value
 * from 32 random bytes, uses it with the input, and passes the resulting UTF-8 text through
 * simpleEncrypt before returning it.
 */
package app.dorronia;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;


import app.auth.AuthStateReader;
import app.auth.PackageChecker;
import app.auth.PassCryptoClient;
import app.auth.PassLog;
import app.auth.PassServiceConnection;
import app.auth.DorroNiaManager;
import logging.AppLog;

public abstract class PinCrypto {

    public static DorroNiaManager service;
    public static final SecureRandom random = new SecureRandom();

    /**
     * Returns null for empty input, for an empty keyed value, or when simpleEncrypt yields null.
     * Returns an empty string when the second crypto call yields nothing.
     */
    public static String decrypt(byte[] encoding) {
        byte[] nonce = null;
        if (encoding == null || encoding.length == 0) {
            AppLog.error("HBDPI", "a", "decrypt - input data is empty");
            return null;
        }
        DorroNiaManager manager = service;
        PassCryptoClient crypto = manager.getCryptoService();
        if (crypto == null) {
            AppLog.error("HBDPI", "a", "CryptoService is null");
        } else {
            // With no crypto client, nonce stays null and the method returns null just below.
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            nonce = crypto.invokeCryptoKeyed(bytes, "PIN");
        }
        if (nonce == null || nonce.length == 0) {
            AppLog.error("HBDPI", "a", "decrypt - nonce is empty");
            return null;
        }
        // The crypto client is fetched again here; if it is now null, resultBytes stays null and
        // an empty string is returned.
        DorroNiaManager manager2 = service;
        PassCryptoClient crypto2 = manager2.getCryptoService();
        byte[] resultBytes = null;
        if (crypto2 != null) {
            resultBytes = crypto2.invokeCryptoWithParams(encoding, nonce, "PIN", null);
        }
        String result = "";
        if (resultBytes != null && resultBytes.length > 0) {
            AppLog.debug("HBDPI", "a", "decrypt success");
            result = simpleEncrypt(new String(resultBytes, StandardCharsets.UTF_8));
        }
        if (TextUtils.isEmpty(result)) {
            AppLog.debug("HBDPI", "a", "decrypt failed");
        }
        return result;
    }

    public static AuthStateReader getCredentials() {
        return service.getState();
    }

    public static void init(Context context) {
        if (service == null) {
            // The manager is built with the application context rather than the caller's context.
            if (DorroNiaManager.instance == null) {
                DorroNiaManager.instance = new DorroNiaManager(context.getApplicationContext());
            }
            service = DorroNiaManager.instance;
        }
        // Runs on every call, even when service was already set.
        // The keyboard polls isSupported (ServiceWaiter) instead of waiting for this callback.
        service.initialize(() -> { });
    }

    public static boolean isSupported() {
        if (service == null) {
            AppLog.warn("HBDPI", "a", "Samsung pass service is null");
            return false;
        }
        // This first check only feeds the debug log, and the same check is repeated below to
        // compute the return value.
        StringBuilder builder = new StringBuilder("Service initialized ");
        DorroNiaManager instance = service;
        boolean initialized = PackageChecker.isPackageInstalled(instance.context, "com.samsung.android.dorronia") && PackageChecker.isPackageInstalled(instance.context, "com.samsung.android.authfw");
        if (!initialized) {
            PassLog.logWarning("j", "Device doesn't support samsung pass");
        } else {
            PassServiceConnection connection = instance.connection;
            // The connected flag and the service reference are read together under
            // connection.lock, so both come from one consistent moment.
            synchronized (connection.lock) {
                initialized = connection.connected && connection.service != null;
            }
        }
        builder.append(initialized);
        AppLog.debug("HBDPI", "a", builder.toString());
        DorroNiaManager instance2 = service;
        initialized = PackageChecker.isPackageInstalled(instance2.context, "com.samsung.android.dorronia") && PackageChecker.isPackageInstalled(instance2.context, "com.samsung.android.authfw");
        if (!initialized) {
            PassLog.logWarning("j", "Device doesn't support samsung pass");
            return false;
        }
        PassServiceConnection connection2 = instance2.connection;
        synchronized (connection2.lock) {
            initialized = connection2.connected && connection2.service != null;
        }
        return initialized;
    }

    /**
     * Returns null when there is no crypto client or when the call throws; the exception is
     * logged, not rethrown.
     */
    public static String simpleEncrypt(String passcode) {
        String encoded = null;
        try {
            DorroNiaManager service = PinCrypto.service;
            PassCryptoClient crypto = service.getCryptoService();
            if (crypto == null) {
                AppLog.error("HBDPI", "a", "simpleEncrypt - Fail: getCryptoService is null");
            } else {
                encoded = crypto.invokeCryptoString3(passcode);
            }
            return encoded;
        } catch (Exception e) {
            AppLog.error("HBDPI", "a", "simpleEncrypt Exception: " + e.toString());
            return null;
        }
    }
}
