/*
 * Exercises the Credential Manager provider side under Robolectric: CredentialManagerService's
 * begin-get and begin-create callbacks, and the activities that create or return passwords and
 * passkeys. setUp clears static singletons and installs the vault and a signed shop package whose
 * signature also backs the caller's CallingAppInfo; signIn adds the vault's signed-in answers.
 * Flows chain helpers in a fixed order: an activity is built from a platform request intent,
 * unlock plays the AuthActivity it launched, authfw plays its FIDO2 request, and each answer
 * returns through the activity's ActivityResultRegistry. Results are checked in responses,
 * provider rows and passkey history.
 */
package com.samsung.android.samsungpassautofill.passkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialResponse;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.CredentialEntry;
import android.service.credentials.GetCredentialRequest;
import android.util.Base64;

import androidx.activity.ComponentActivity;

import app.auth.handler.LockOutUtils;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import app.update.UpdateManager;
import com.samsung.android.authfw.fido2.presentation.ui.Fido2Activity;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.CredentialManagerService;
import com.samsung.android.samsungpassautofill.authentication.AuthActivity;
import hosts.HostStandIns;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Credential Manager provider's begin requests, and creating / getting passwords and passkeys. */
@RunWith(RobolectricTestRunner.class)
public class CredentialProviderTest {
    /**
     * Both the installed package and the caller's package, so stored rows and requests name the
     * same app.
     */
    private static final String APP = "com.example.shop";
    /**
     * Credential type of passwords, used both as a begin-get option and as a request type.
     */
    private static final String PASSWORD = "android.credentials.TYPE_PASSWORD_CREDENTIAL";
    private static final String PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    /**
     * Passkey history provider; history() reads its record and package_name columns.
     */
    private static final Uri HISTORY = Uri.parse("content://com.samsung.android.dorronia.passkey/history");
    private Application app;
    private PassController pass;
    /**
     * Built in setUp with the same signature as the installed package.
     */
    private CallingAppInfo caller;

    @Before
    public void setUp() throws Exception {
        HostStandIns.forgetVaultConnection();
        SemFingerprintManager.device = null;
        CommonUtil.fingerprintManager = null;
        LockOutUtils.instance = null;
        UpdateManager.instance = null; // an update found by another test would prompt instead of the unlock
        UpdateManager.autofillVersion = 0;
        SemFingerprintManager.enrolled.clear();
        // Only finger 1 is enrolled, the one unlock presents.
        SemFingerprintManager.enrolled.add(1);
        app = RuntimeEnvironment.getApplication();
        HostStandIns.installVault("6.0");
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        install(APP, new Signature("30820101"));
        // the vault's launcher screen, which the begin-get action entry opens
        ComponentName vaultMain = new ComponentName(HostStandIns.VAULT, HostStandIns.VAULT + ".MainActivity");
        // The vault's MainActivity is registered with a launcher filter so the package manager can
        // resolve it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vaultMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(vaultMain, launcher);
        SigningInfo signing = new SigningInfo();
        // Same signature as the installed package, so the caller and the package manager agree.
        shadowOf(signing).setSignatures(new Signature[]{new Signature("30820101")});
        caller = new CallingAppInfo(APP, signing);
        pass = PassController.getInstance(app);
    }

    /**
     * Called again later with a null signature, which leaves signatures null and makes the app
     * unsigned.
     */
    private void install(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signature == null ? null : new Signature[]{signature};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Shop";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A signed-in vault with an enrolled fingerprint and a device passkey key. */
    private void signIn() {
        HostStandIns.signIn();
        Bundle biometrics = new Bundle();
        biometrics.putBoolean("walletMigrated", true);
        biometrics.putBoolean("Fingerprint", true);
        // Vault answers are registered by provider authority and method name; the vault is bound
        // only after both are set.
        HostStandIns.vault("com.samsung.android.dorronia.walletsettings").answer("getBiometricSwitchEnabled", null, biometrics);
        Bundle key = new Bundle();
        key.putBoolean("hasDeviceKeyHandlePsk", true);
        HostStandIns.vault("com.samsung.android.dorronia.passkey").answer("getDeviceKeyHandle", null, key);
        HostStandIns.bindVault();
    }

    /**
     * Inserts a password row keyed by package_name rather than origin_url, with username and
     * password encrypted by different methods.
     */
    private void login(String user, String password) {
        ContentValues row = new ContentValues();
        row.put("username_value", pass.simpleEncrypt(user));
        row.put("password_value", pass.encryptPassword(password));
        row.put("package_name", APP);
        row.put("blacklisted_by_user", 0);
        row.put("modified_time", 1L);
        app.getContentResolver().insert(PassProviderContract.easySignInUri, row);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text of the first item carrying the hint, an empty string when that item is not
     * text, and null when no item has the hint.
     */
    private static String text(Slice slice, String hint) {
        for (SliceItem item : slice.getItems()) {
            if (item.getHints().contains(hint)) {
                return item.getFormat().equals(SliceItem.FORMAT_TEXT) ? item.getText().toString() : "";
            }
        }
        return null;
    }

    /**
     * Both outcomes land in one list, so a caller reads get(0) whichever arrives; the raw casts at
     * the call sites adapt it to the service's receiver types.
     */
    private static <T> OutcomeReceiver<T, Exception> into(List<Object> got) {
        return new OutcomeReceiver<T, Exception>() {
            public void onResult(T result) { got.add(result); }
            public void onError(Exception error) { got.add(error); }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BeginGetCredentialResponse beginGet(String rpId) {
        // A fresh service is created for each call.
        CredentialManagerService service = Robolectric.buildService(CredentialManagerService.class).create().get();
        Bundle query = new Bundle();
        // The passkey option's request JSON carries the rpId being looked up.
        query.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"AAAAAAAAAAAAAAAAAAAAAA\",\"rpId\":\"" + rpId + "\"}");
        // Option "1" asks for passwords and option "2" for passkeys.
        BeginGetCredentialRequest request = new BeginGetCredentialRequest.Builder().setCallingAppInfo(caller)
                .addBeginGetCredentialOption(new BeginGetCredentialOption("1", PASSWORD, new Bundle()))
                .addBeginGetCredentialOption(new BeginGetCredentialOption("2", PUBLIC_KEY, query)).build();
        List<Object> got = new ArrayList<>();
        service.onBeginGetCredential(request, new CancellationSignal(), (OutcomeReceiver) into(got));
        idle();
        // If no outcome arrived, get(0) throws; if an error arrived, the cast fails.
        return (BeginGetCredentialResponse) got.get(0);
    }

    private static List<String> names(BeginGetCredentialResponse response) {
        List<String> names = new ArrayList<>();
        for (CredentialEntry entry : response.getCredentialEntries()) {
            // Each entry becomes "type:username", in response order.
            names.add(entry.getType() + ":" + text(entry.getSlice(), "androidx.credentials.provider.credentialEntry.SLICE_HINT_USER_NAME"));
        }
        return names;
    }

    // Begin-get lists the caller's passwords, the passkey for the rpId and the vault action; begin-create the account with its counts
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void beginRequestsListEntriesOfTheSignedInVault() {
        // Signed in first, so begin-get lists saved entries rather than sign-up ones.
        signIn();
        login("ann", "secret");
        login("bob", "hunter2");
        ContentValues passkey = new ContentValues();
        passkey.put("credid", "c1");
        passkey.put("username", pass.simpleEncrypt("ann"));
        passkey.put("displayname", pass.simpleEncrypt("Ann"));
        passkey.put("url", "example.com");
        passkey.put("last_used_time", 5L);
        // The passkey's url matches the rpId passed to beginGet.
        app.getContentResolver().insert(PassProviderContract.passkeyUri, passkey);

        BeginGetCredentialResponse got = beginGet("example.com");
        // Passwords come first, ann then bob, then the passkey.
        assertEquals(Arrays.asList(PASSWORD + ":ann", PASSWORD + ":bob", PUBLIC_KEY + ":ann"), names(got));
        assertEquals(1, got.getActions().size());

        CredentialManagerService service = Robolectric.buildService(CredentialManagerService.class).create().get();
        List<Object> created = new ArrayList<>();
        service.onBeginCreateCredential(new BeginCreateCredentialRequest(PASSWORD, new Bundle(), caller),
                new CancellationSignal(), (OutcomeReceiver) into(created));
        idle();
        Slice entry = ((BeginCreateCredentialResponse) created.get(0)).getCreateEntries().get(0).getSlice();
        assertEquals("ann@example.com", text(entry, "androidx.credentials.provider.createEntry.SLICE_HINT_USER_PROVIDER_ACCOUNT_NAME"));
        for (SliceItem item : entry.getItems()) {
            if (item.getFormat().equals(SliceItem.FORMAT_BUNDLE)) {
                // Worked: two password rows and one passkey row were inserted, three in all.
                assertEquals(3, item.getBundle().getInt("TOTAL_CREDENTIAL_COUNT_TYPE"));
            }
        }
    }

    // Without a signed-in vault, begin-get offers the sign-up entry for each option
    @Test
    public void beginGetWithoutSignInOffersSignUp() {
        // The entry's username is the fixed dummy_4_pass_onboarding for both options.
        BeginGetCredentialResponse got = beginGet("example.com");
        assertEquals(Arrays.asList(PASSWORD + ":dummy_4_pass_onboarding", PUBLIC_KEY + ":dummy_4_pass_onboarding"), names(got));
    }

    private Intent createRequest(String type, Bundle data) {
        // Wraps a CreateCredentialRequest from the caller under the platform's create-request
        // extra key.
        return new Intent().putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
                new CreateCredentialRequest(caller, type, data));
    }

    // A created password is stored with the app's label, origin and signature, begin-get offers it and
    // after unlock it comes back decrypted with its modified_time stamped; an unsigned app's is not stored
    @Test
    public void createdPasswordIsOfferedAndReturnedAndUnsignedAppsAreNotSaved() throws Exception {
        signIn();
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_ID", "ann");
        data.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", "secret");
        // Only create() runs; the save completes after the idle, with no unlock screen.
        CreatePasswordActivity activity = Robolectric.buildActivity(CreatePasswordActivity.class,
                createRequest(PASSWORD, data)).create().get();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CreateCredentialResponse response = shadowOf(activity).getResultIntent()
                .getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        // A password save answers with an empty data bundle.
        assertTrue(response.getData().isEmpty());
        try (Cursor c = app.getContentResolver().query(PassProviderContract.easySignInUri,
                new String[]{"title", "origin_url", "package_signature", "username_value"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Shop", c.getString(0));
            assertEquals("android://" + CommonUtil.getSignatureHashSha512(app, APP) + "@" + APP, c.getString(1));
            assertEquals(CommonUtil.getSignatureHash(app, APP), c.getString(2));
            assertEquals("ann", pass.simpleDecrypt(c.getString(3)));
        }

        // The newly saved row is offered to this caller.
        assertEquals(Arrays.asList(PASSWORD + ":ann"), names(beginGet("example.com")));
        // The username extra picks the saved login; the request asks for a single password option.
        Intent get = new Intent().putExtra("username", "ann").putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                new GetCredentialRequest(caller, Arrays.asList(new CredentialOption(PASSWORD, new Bundle(), new Bundle(), false))));
        GetPasswordActivity getter = Robolectric.buildActivity(GetPasswordActivity.class, get).setup().get();
        idle();
        // Finger 1 unlocks, and the screen's result is forwarded to getter.
        unlock(getter, true);
        GetCredentialResponse password = shadowOf(getter).getResultIntent()
                .getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse.class);
        assertEquals("secret", password.getCredential().getData().getString("androidx.credentials.BUNDLE_KEY_PASSWORD"));
        try (Cursor c = app.getContentResolver().query(PassProviderContract.easySignInUri, new String[]{"modified_time"}, null, null, null)) {
            c.moveToFirst();
            assertTrue(c.getLong(0) > 0);
        }
        // a user with no saved password gets no credential: the screen closes cancelled
        GetPasswordActivity unknown = Robolectric.buildActivity(GetPasswordActivity.class, new Intent(get).putExtra("username", "bob")).setup().get();
        idle();
        unlock(unknown, true);
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).getResultCode());

        // Reinstalling without a signature leaves the caller's signing info unchanged but the
        // package unsigned.
        install(APP, null);
        Robolectric.buildActivity(CreatePasswordActivity.class,
                createRequest(PASSWORD, data)).create().get();
        idle();
        try (Cursor c = app.getContentResolver().query(PassProviderContract.easySignInUri, null, null, null, null)) {
            // Still the one row from the signed create.
            assertEquals(1, c.getCount());
        }
    }

    /** Answers the activity's last launch for result with (code, data). */
    private static void answer(ComponentActivity activity, int requestCode, int resultCode, Intent data) {
        // The result goes through the registry under the request code of the launch, then the
        // looper is idled.
        activity.getActivityResultRegistry().dispatchResult(requestCode, resultCode, data);
        idle();
    }

    /** The unlock screen (AuthActivity) the activity started: a matching finger unlocks it, or the user cancels it. */
    private static void unlock(ComponentActivity activity, boolean finger) {
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), auth.intent.getComponent().getClassName());
        // A cancel answers RESULT_CANCELED with no data, without building the screen.
        if (!finger) {
            answer(activity, auth.requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        // The screen is built from the exact intent the activity launched.
        AuthActivity screen = Robolectric.buildActivity(AuthActivity.class, auth.intent).setup().get();
        // Lets the prompt come up before finger 1 is presented.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(SemFingerprintManager.present(1));
        idle();
        // Whatever code and intent the screen set are forwarded to the launching activity.
        answer(activity, auth.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The authfw app (its Fido2Activity stand-in) answers the activity's last FIDO2 PendingIntent. */
    private void authfw(ComponentActivity activity) {
        // The last IntentSender request is sent, which starts activities recorded on the
        // application.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        request.send();
        Intent toHost;
        // Started activities are consumed until one belongs to the authfw package; others are
        // dropped, and an empty queue returns null, which makes getComponent() throw.
        do {
            toHost = shadowOf(app).getNextStartedActivity();
        } while (!"com.samsung.android.authfw".equals(toHost.getComponent().getPackageName()));
        // Only create() runs on Fido2Activity before its result is read.
        Activity host = Robolectric.buildActivity(Fido2Activity.class, toHost).create().get();
        answer(activity, request.requestCode, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    private CreatePasskeyActivity startCreatePasskey(String excludeId) {
        Bundle data = new Bundle();
        // -7 in pubKeyCredParams is the COSE identifier for ES256; excludeCredentials stays empty
        // unless an id is given.
        data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"AAECAwQFBgcICQoLDA0ODw\","
                + "\"rp\":{\"id\":\"example.com\",\"name\":\"Example\"},\"user\":{\"id\":\"AQI\",\"name\":\"ann\",\"displayName\":\"Ann\"},"
                + "\"pubKeyCredParams\":[{\"type\":\"public-key\",\"alg\":-7}],"
                + "\"excludeCredentials\":[" + (excludeId == null ? "" : "{\"type\":\"public-key\",\"id\":\"" + excludeId + "\"}") + "]}");
        CreatePasskeyActivity activity = Robolectric.buildActivity(CreatePasskeyActivity.class,
                createRequest(PUBLIC_KEY, data)).setup().get();
        idle();
        return activity;
    }

    /** The passkey creation flow: pre-stage, unlock, registration; returns the registration response JSON. */
    private JSONObject createPasskey() throws Exception {
        signIn();
        CreatePasskeyActivity activity = startCreatePasskey(null);
        authfw(activity);
        unlock(activity, true);
        authfw(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CreateCredentialResponse response = shadowOf(activity).getResultIntent()
                .getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        // The registration JSON is returned so tests can reuse its id.
        return new JSONObject(response.getData().getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON"));
    }

    private List<String> history() {
        List<String> records = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(HISTORY, new String[]{"record", "package_name"}, null, null, null)) {
            // One "record:package_name" string per row, in cursor order.
            while (c.moveToNext()) {
                records.add(c.getString(0) + ":" + c.getString(1));
            }
        }
        return records;
    }

    // A passkey for example.com is stored with its private key encrypted, recorded, and returned as the registration JSON
    @Test
    public void createPasskeyStoresEncryptedKeyAndAnswersRegistration() throws Exception {
        JSONObject registration = createPasskey();
        assertEquals("public-key", registration.getString("type"));
        assertNotNull(registration.getJSONObject("response").getString("attestationObject"));
        try (Cursor c = app.getContentResolver().query(PassProviderContract.passkeyUri,
                new String[]{"url", "user_id", "cred_privatekey", "package_name"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("example.com", c.getString(0));
            pass.setAuthType("PIN"); // as the passkey screens do before reading user_id
            // The decrypted user_id is standard Base64 without line wrapping.
            byte[] id = Base64.decode(pass.decryptPassword(c.getString(1)), Base64.NO_WRAP);
            // Flags 11 = URL_SAFE 8 + NO_WRAP 2 + NO_PADDING 1, the base64url form used for ids in
            // the registration JSON.
            assertEquals(registration.getString("id"), Base64.encodeToString(id, 11));
            byte[] key = pass.decryptPasskey(c.getBlob(2));
            // The decrypted key is non-empty and differs from the stored blob, so the blob does
            // not hold the plain key.
            assertTrue(key.length > 0 && !Arrays.equals(key, c.getBlob(2)));
            assertEquals(APP, c.getString(3));
        }
        // Exactly one history record: a registration for APP.
        assertEquals(Arrays.asList("passkeyReg:" + APP), history());
    }

    // A request whose excludeCredentials names a stored credential is refused with the invalid-state error
    @Test
    public void excludedCredentialIsRefused() throws Exception {
        // A first passkey is created so its id can be excluded.
        String id = createPasskey().getString("id");
        CreatePasskeyActivity again = startCreatePasskey(id);
        // No FIDO2 request is sent for the refused request.
        assertNull(shadowOf(again).getLastIntentSenderRequest());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog's positive button ends the activity with the exception.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        CreateCredentialException error = shadowOf(again).getResultIntent()
                .getSerializableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", CreateCredentialException.class);
        assertEquals("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR", error.getType());
        try (Cursor c = app.getContentResolver().query(PassProviderContract.passkeyUri, null, null, null, null)) {
            // The refused request stored no second passkey.
            assertEquals(1, c.getCount());
        }
    }

    private GetPasskeyActivity startGetPasskey() {
        Bundle vault = new Bundle();
        vault.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"AAECAwQFBgcICQoLDA0ODw\",\"rpId\":\"example.com\"}");
        // credId comes from the first passkey row, so a passkey must exist before this is called.
        try (Cursor c = app.getContentResolver().query(PassProviderContract.passkeyUri, new String[]{"credid"}, null, null, null)) {
            c.moveToFirst();
            vault.putString("credId", c.getString(0));
        }
        Intent intent = new Intent().putExtra("VAULT_DATA", vault).putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                new GetCredentialRequest(caller, Arrays.asList(new CredentialOption(PUBLIC_KEY, new Bundle(), new Bundle(), false))));
        GetPasskeyActivity activity = Robolectric.buildActivity(GetPasskeyActivity.class, intent).setup().get();
        idle();
        // The first authfw call is made here; callers then unlock and call authfw again.
        authfw(activity);
        return activity;
    }

    // Signing in with the passkey answers the assertion JSON, stamps last_used_time and records success; a failed unlock records failure
    @Test
    public void getPasskeyAnswersAssertionAndRecordsHistory() throws Exception {
        String id = createPasskey().getString("id");
        GetPasskeyActivity activity = startGetPasskey();
        // Unlock, then the second FIDO2 request, which yields the assertion.
        unlock(activity, true);
        authfw(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GetCredentialResponse response = shadowOf(activity).getResultIntent()
                .getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse.class);
        JSONObject assertion = new JSONObject(response.getCredential().getData()
                .getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON"));
        assertEquals(id, assertion.getString("id"));
        assertNotNull(assertion.getJSONObject("response").getString("signature"));
        try (Cursor c = app.getContentResolver().query(PassProviderContract.passkeyUri, new String[]{"last_used_time"}, null, null, null)) {
            c.moveToFirst();
            assertTrue(c.getLong(0) > 0);
        }

        GetPasskeyActivity failed = startGetPasskey();
        // Cancelling the unlock cancels the get, with no FIDO2 step after it.
        unlock(failed, false);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        // History keeps its order: the registration, the successful get, then the failed one.
        assertEquals(Arrays.asList("passkeyReg:" + APP, "passkeyAuthSuccess:" + APP, "passkeyAuthFail:" + APP), history());
    }
}
