/*
 * Process-wide entry point that ties autofill to the DorroNiaManager crypto service and to account
 * and biometric state. initializePass must first succeed, through PassInitCallback setting the
 * shared initialized flag, before isSignedIn or isActivated can return true. Passwords go out
 * through simpleEncrypt and then invokeCryptoBytes4. They come back through decryptPassword, which
 * uses the key and token chosen by authType. generateNonceKey, setAuthType and setAuthToken set
 * that shared state beforehand. Failures are logged and reported as null, an empty string or false
 * rather than thrown.
 */
package app.autofill.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.biometrics.SemBiometricsManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import app.auth.PassCryptoClient;
import app.auth.DorroNiaManager;
import app.request.ConstantNames;
import app.state.ResultHolder;

public final class PassController {
    /**
     * Set once by getInstance; the public constructor can still create other instances, which
     * share the static initialized flag.
     */
    public static PassController instance;
    /**
     * Static, so it is shared by every instance; PassInitCallback sets it to TRUE and nothing in
     * this class sets it back.
     */
    public static final ResultHolder initialized = new ResultHolder(Boolean.FALSE);
    /**
     * Passed to invokeCryptoWithParams by decryptPassword; cleared by generateNonceKey and set by
     * setAuthToken.
     */
    public byte[] authToken;
    /**
     * Selects the key in getAuthKey: Fingerprint, Iris or PIN. Any other value, including null,
     * yields a null key.
     */
    public String authType;
    public final Context context;
    /**
     * Guards the one-time initFingerprint call in isFingerprintRegistered; irisChecked does the
     * same for initIris.
     */
    public boolean fingerprintChecked;
    public byte[] fingerprintKey;
    public final FingerprintSensor hardware;
    public boolean irisChecked;
    public byte[] irisKey;
    public final DorroNiaManager manager;
    /**
     * Source of the 32-byte nonces passed to invokeCryptoKeyed.
     */
    public final SecureRandom random = new SecureRandom();

    public PassController(Context context2) {
        this.context = context2;
        // Reuses the shared DorroNiaManager if one exists; otherwise it is created from the
        // application context.
        if (DorroNiaManager.instance == null) {
            DorroNiaManager.instance = new DorroNiaManager(context2.getApplicationContext());
        }
        this.manager = DorroNiaManager.instance;
        // FingerprintSensor reads this static context in initFingerprint and initIris, so it must
        // be set before either runs.
        AutofillFlags.context = context2;
        FingerprintSensor sensor;
        if (CommonUtil.isApi29OrLater) {
            sensor = new FingerprintSensor();
        } else {
            Log.e("[SPAF]AuthUtils", "O OS or under");
            sensor = null;
        }
        this.hardware = sensor;
    }

    /**
     * Synchronized so concurrent first calls create just one instance; the instance keeps the
     * application context, not the one passed in.
     */
    public static synchronized PassController getInstance(Context context2) {
        if (instance == null) {
            instance = new PassController(context2.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when no crypto service is available or the call throws.
     */
    public final byte[] decryptPasskey(byte[] bArr) {
        try {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService != null) {
                return cryptoService.invokeCryptoBytes8(bArr);
            }
            return null;
        } catch (Exception e) {
            ConstantNames.logError("decryptPasskey Exception: ", e, "[SPAF]PassController");
            return null;
        }
    }

    public final String decryptPassword(String str) {
        try {
            SemBiometricsManager biometricsManager = CommonUtil.biometricsManager;
            // Base64 flag 0 is DEFAULT. A null input returns null without touching the service,
            // and malformed Base64 throws into the catch, giving an empty string.
            byte[] decode = str == null ? null : Base64.decode(str, 0);
            if (decode == null) {
                return null;
            }
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService == null) {
                return null;
            }
            // The key comes from getAuthKey for the current authType, e.g. irisKey after
            // setAuthToken, and is used with authToken. A null result passes null on to
            // invokeCryptoString3.
            byte[] invokeCryptoWithParams = cryptoService.invokeCryptoWithParams(decode, getAuthKey(), this.authType, this.authToken);
            String str2 = invokeCryptoWithParams != null ? new String(invokeCryptoWithParams, StandardCharsets.UTF_8) : null;
            String invokeCryptoString3 = cryptoService.invokeCryptoString3(str2);
            // An empty string here and from the catch separates a failed decryption from the null
            // returned for missing input or a missing service.
            if (TextUtils.isEmpty(invokeCryptoString3)) {
                Log.i("[SPAF]PassController", "decryptedPassword is null or empty");
                return "";
            }
            return invokeCryptoString3;
        } catch (Exception e) {
            ConstantNames.logError("decryptPassword Exception : ", e, "[SPAF]PassController");
            return "";
        }
    }

    public final byte[] encryptPasskey(byte[] bArr) {
        try {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService != null) {
                return cryptoService.invokeCryptoBytes7(bArr);
            }
            return null;
        } catch (Exception e) {
            ConstantNames.logError("encryptPasskey Exception: ", e, "[SPAF]PassController");
            return null;
        }
    }

    public final byte[] encryptPassword(String str) {
        try {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService == null) {
                return null;
            }
            // The password is first transformed by simpleEncrypt; if that yields null, null bytes
            // are passed to invokeCryptoBytes4.
            String simpleEncrypt = simpleEncrypt(str);
            SemBiometricsManager biometricsManager = CommonUtil.biometricsManager;
            return cryptoService.invokeCryptoBytes4(simpleEncrypt == null ? null : simpleEncrypt.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ConstantNames.logError("encryptPassword Exception: ", e, "[SPAF]PassController");
            return null;
        }
    }

    /**
     * authType is set before the try, so it changes even when no crypto service exists or key
     * creation throws. Types other than Iris and Fingerprint only set authType.
     */
    public final void generateNonceKey(String str) {
        this.authType = str;
        try {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService != null) {
                if ("Iris".equals(str)) {
                    // The service turns a fresh 32-byte random nonce into a key, which is kept per
                    // type and replaces any earlier key of that type.
                    byte[] bArr = new byte[32];
                    this.random.nextBytes(bArr);
                    this.irisKey = cryptoService.invokeCryptoKeyed(bArr, str);
                } else if ("Fingerprint".equals(str)) {
                    byte[] bArr2 = new byte[32];
                    this.random.nextBytes(bArr2);
                    this.fingerprintKey = cryptoService.invokeCryptoKeyed(bArr2, str);
                }
            }
        } catch (Exception e) {
            ConstantNames.logError("generateNonceKey Exception: ", e, "[SPAF]PassController");
        }
        // Runs after the try and catch, so every call drops the previous token, even on failure;
        // setAuthToken must come after this to supply one.
        this.authToken = null;
    }

    /**
     * Returns null only for the two caught exceptions; other exceptions reach the caller.
     */
    public final Account[] getAccounts() {
        try {
            return AccountManager.get(this.context).getAccountsByType("com.osp.app.signin");
        } catch (IllegalArgumentException | SecurityException e) {
            Log.e("[SPAF]PassController", "getAccountsByType Exception: " + e);
            return null;
        }
    }

    /**
     * Lists the enabled biometric types, Fingerprint before Iris. The provider answer is used only
     * when its walletMigrated flag is true. When that flag is false, or the call throws, e.g. on a
     * null bundle, the list comes from the manager state instead. If that also throws, the empty
     * list is returned.
     */
    public final ArrayList getEnabledAuthenticators() {
        ArrayList arrayList = new ArrayList();
        try {
            BaseBundle call = this.context.getContentResolver().call(Uri.parse("content://com.samsung.android.dorronia.walletsettings"), "getBiometricSwitchEnabled", null, null);
            boolean walletMigrated = call.getBoolean("walletMigrated");
            if (walletMigrated) {
                if (call.getBoolean("Fingerprint")) {
                    arrayList.add("Fingerprint");
                }
                if (call.getBoolean("Iris")) {
                    arrayList.add("Iris");
                }
                return arrayList;
            }
        } catch (Exception e) {
            ConstantNames.logError("getBiometricSwitchEnabled Exception: ", e, "[SPAF]PassController");
        }
        try {
            arrayList = this.manager.getState().getEnabledAuthenticators();
            Log.i("[SPAF]PassController", "DorroNia.getEnabledAuthenticators size: " + arrayList.size());
        } catch (Exception e2) {
            ConstantNames.logError("getEnabledAuthenticators Exception: ", e2, "[SPAF]PassController");
        }
        return arrayList;
    }

    /**
     * Fingerprint and Iris return the key stored by generateNonceKey, which is null if it never
     * ran for that type. PIN asks the service for a new key on every call, and any other type
     * gives null.
     */
    public final byte[] getAuthKey() {
        if ("Fingerprint".equals(this.authType)) {
            return this.fingerprintKey;
        }
        if ("Iris".equals(this.authType)) {
            return this.irisKey;
        }
        if ("PIN".equals(this.authType)) {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService == null) {
                return null;
            }
            byte[] bArr = new byte[32];
            this.random.nextBytes(bArr);
            byte[] bArr2 = new byte[32];
            this.random.nextBytes(bArr2);
            return cryptoService.invokeCryptoKeyed(bArr2, "PIN");
        }
        return null;
    }

    /**
     * Returns at once after the first success. The flag is set only by PassInitCallback, so
     * onFailure here covers only initialize throwing.
     */
    public final void initializePass(AuthCallback authCallback) {
        if ((Boolean) initialized.value) {
            authCallback.onSuccess();
            return;
        }
        Log.i("[SPAF]PassController", "initializePass");
        // The start time goes into PassInitCallback so its log measures the whole asynchronous
        // initialisation.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            this.manager.initialize(new PassInitCallback(authCallback, currentTimeMillis));
        } catch (Exception unused) {
            Log.e("[SPAF]PassController", "Pass initialize duration: " + (System.currentTimeMillis() - currentTimeMillis) + " - Failed: " + (System.currentTimeMillis() - currentTimeMillis));
            authCallback.onFailure();
        }
    }

    /**
     * True only when initialised, an account exists, the manager reports signed in, and at least
     * one enabled type is enrolled. For example, enabled [Iris] with an enrolled fingerprint but
     * no iris gives false.
     */
    public final boolean isActivated() {
        if ((Boolean) initialized.value) {
            // A null or empty account list counts as no account, as in isSignedIn.
            if (!hasSamsungAccount()) {
                Log.i("[SPAF]PassController", "No samsung account");
                return false;
            }
            boolean isActivated = false;
            try {
                isActivated = this.manager.getState().isSignedIn();
                Log.i("[SPAF]PassController", "DorroNia.isActivated() : " + isActivated);
                if (isActivated) {
                    // Result stays false if the enrollment check below fails
                    isActivated = false;
                    // Both checks run before the loop whether or not their type is enabled, so the
                    // first call initialises both sensors.
                    boolean isFingerprintRegistered = isFingerprintRegistered();
                    boolean hasEnrolledIrises = hasEnrolledIrises();
                    List enabledAuthenticators = getEnabledAuthenticators();
                    boolean enrolled = false;
                    int size = enabledAuthenticators.size();
                    // Stops at the first enabled type whose biometric is enrolled.
                    for (int i = 0; i < size; i++) {
                        if ("Fingerprint".equals(enabledAuthenticators.get(i)) && isFingerprintRegistered
                                || "Iris".equals(enabledAuthenticators.get(i)) && hasEnrolledIrises) {
                            enrolled = true;
                            break;
                        }
                    }
                    if (!enrolled) {
                        Log.i("[SPAF]PassController", "Activated but not enrolled. so, result is false!");
                    }
                    isActivated = enrolled;
                }
            } catch (Exception e) {
                ConstantNames.logError("isActivated DorroNia.isActivated() : ", e, "[SPAF]PassController");
            }
            Log.i("[SPAF]PassController", "isActivated : " + isActivated);
            return isActivated;
        } else {
            Log.i("[SPAF]PassController", "isActivated false : not initialized");
            return false;
        }
    }

    public final boolean isFingerprintRegistered() {
        boolean hasEnrolledFingerprint;
        // initFingerprint runs once per instance, so a first result of no hardware found is kept
        // for later calls.
        if (!this.fingerprintChecked) {
            this.fingerprintChecked = true;
            this.hardware.initFingerprint();
        }
        if (!this.hardware.enabled) {
            Log.i("[SPAF]PassController", "Fingerprint hardware is not detected");
            return false;
        }
        try {
            // An UnsupportedOperationException is treated as no enrolled fingerprint.
            hasEnrolledFingerprint = this.hardware.hasEnrolledFingerprint();
        } catch (UnsupportedOperationException e) {
            Log.e("[SPAF]PassController", "isFingerprintRegistered exception: " + e);
            hasEnrolledFingerprint = false;
        }
        Log.i("[SPAF]PassController", "isFingerprintRegistered: " + hasEnrolledFingerprint);
        return hasEnrolledFingerprint;
    }

    public final boolean hasEnrolledIrises() {
        boolean hasEnrolledIris;
        if (!this.irisChecked) {
            this.irisChecked = true;
            this.hardware.initIris();
        }
        // initIris always sets blocked to true, so after the first call this guard lets the query
        // run.
        if (!this.hardware.blocked) {
            Log.i("[SPAF]PassController", "Iris hardware is not detected");
            return false;
        }
        try {
            // A SecurityException, such as a missing permission, counts as not enrolled.
            hasEnrolledIris = this.hardware.hasEnrolledIris();
        } catch (SecurityException e) {
            Log.e("[SPAF]PassController", "Couldn't get iris permission: " + e);
            hasEnrolledIris = false;
        }
        Log.i("[SPAF]PassController", "hasEnrolledIrises: " + hasEnrolledIris);
        return hasEnrolledIris;
    }

    public final boolean hasSamsungAccount() {
        Account[] accounts = getAccounts();
        // A lookup error gives null, which counts as no account just like an empty array.
        return accounts != null && accounts.length > 0;
    }

    /**
     * Same gating as isActivated without the enrolment check; an exception from the manager gives
     * false.
     */
    public final boolean isSignedIn() {
        boolean signedIn = false;
        if ((Boolean) initialized.value) {
            if (!hasSamsungAccount()) {
                Log.i("[SPAF]PassController", "No samsung account");
                return false;
            }
            try {
                signedIn = this.manager.getState().isSignedIn();
                Log.i("[SPAF]PassController", "DorroNia.isSignedIn() : " + signedIn);
                return signedIn;
            } catch (Exception e) {
                ConstantNames.logError("DorroNia.isSignedIn() error : ", e, "[SPAF]PassController");
                return signedIn;
            }
        } else {
            Log.i("[SPAF]PassController", "isSignedIn false : not initialized");
            return false;
        }
    }

    public final void setAuthToken(byte[] bArr) {
        if (bArr != null) {
            Log.i("[SPAF]PassController", "authToken length: " + bArr.length);
        } else {
            Log.e("[SPAF]PassController", "authToken is null");
        }
        // Also forces authType to Iris, so the next decryptPassword uses irisKey with this token;
        // only the length is logged.
        this.authToken = bArr;
        this.authType = "Iris";
    }

    public final void setAuthType(String str) {
        this.authType = str;
    }

    /**
     * Returns null when no crypto service exists or the call throws; simpleEncrypt does the same
     * with invokeCryptoString2.
     */
    public final String simpleDecrypt(String str) {
        try {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService != null) {
                return cryptoService.invokeCryptoString3(str);
            }
            return null;
        } catch (Exception e) {
            ConstantNames.logError("simpleDecrypt Exception: ", e, "[SPAF]PassController");
            return null;
        }
    }

    public final String simpleEncrypt(String str) {
        try {
            PassCryptoClient cryptoService = this.manager.getCryptoService();
            if (cryptoService != null) {
                return cryptoService.invokeCryptoString2(str);
            }
            return null;
        } catch (Exception e) {
            ConstantNames.logError("simpleEncrypt Exception: ", e, "[SPAF]PassController");
            return null;
        }
    }

    /** Whether the vault is active for this user, which lets datasets carry their values. */
    public final boolean isEnabledForUser() {
        return isActivated();
    }

    /** Options of an iris request: the nonce key issued for "Iris". */
    public final android.os.Bundle getOptions() {
        android.os.Bundle options = new android.os.Bundle();
        // irisKey is null until generateNonceKey("Iris") succeeds, and a null array is then stored
        // under key as is.
        options.putByteArray("key", this.irisKey);
        return options;
    }
}
