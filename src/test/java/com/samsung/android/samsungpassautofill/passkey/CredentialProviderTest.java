package com.samsung.android.samsungpassautofill.passkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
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

import app.auth.DorroNiaManager;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import com.samsung.android.authfw.fido2.presentation.ui.Fido2Activity;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.CredentialManagerService;
import hosts.HostStandIns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/** J9-J13: the Credential Manager provider's begin requests, and creating / getting passwords and passkeys. */
@RunWith(RobolectricTestRunner.class)
public class CredentialProviderTest {
    private static final String APP = "com.example.shop";
    private static final String PASSWORD = "android.credentials.TYPE_PASSWORD_CREDENTIAL";
    private static final String PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    private static final Uri HISTORY = Uri.parse("content://com.samsung.android.dorronia.passkey/history");
    private Application app;
    private PassController pass;
    private CallingAppInfo caller;

    @Before
    public void setUp() throws Exception {
        PassController.instance = null;
        PassController.initialized.value = Boolean.FALSE;
        DorroNiaManager.instance = null;
        SemFingerprintManager.device = null;
        SemFingerprintManager.enrolled.clear();
        SemFingerprintManager.enrolled.add(1);
        app = RuntimeEnvironment.getApplication();
        HostStandIns.installVault("6.0");
        install(APP, new Signature("30820101"));
        // the vault's launcher screen, which the begin-get action entry opens
        ComponentName vaultMain = new ComponentName(HostStandIns.VAULT, HostStandIns.VAULT + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vaultMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(vaultMain, launcher);
        caller = new CallingAppInfo(APP, new SigningInfo(2, Arrays.asList(new Signature("30820101")),
                Collections.emptyList(), Collections.emptyList()));
        pass = PassController.getInstance(app);
    }

    private void install(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signature == null ? null : new Signature[]{signature};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Shop";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Slice slice, String hint) {
        for (SliceItem item : slice.getItems()) {
            if (item.getHints().contains(hint)) {
                return item.getFormat().equals(SliceItem.FORMAT_TEXT) ? item.getText().toString() : "";
            }
        }
        return null;
    }

    private static <T> OutcomeReceiver<T, Exception> into(List<Object> got) {
        return new OutcomeReceiver<T, Exception>() {
            public void onResult(T result) { got.add(result); }
            public void onError(Exception error) { got.add(error); }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BeginGetCredentialResponse beginGet(String rpId) {
        CredentialManagerService service = Robolectric.buildService(CredentialManagerService.class).create().get();
        Bundle query = new Bundle();
        query.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"AAAAAAAAAAAAAAAAAAAAAA\",\"rpId\":\"" + rpId + "\"}");
        BeginGetCredentialRequest request = new BeginGetCredentialRequest.Builder().setCallingAppInfo(caller)
                .addBeginGetCredentialOption(new BeginGetCredentialOption("1", PASSWORD, new Bundle()))
                .addBeginGetCredentialOption(new BeginGetCredentialOption("2", PUBLIC_KEY, query)).build();
        List<Object> got = new ArrayList<>();
        service.onBeginGetCredential(request, new CancellationSignal(), (OutcomeReceiver) into(got));
        idle();
        return (BeginGetCredentialResponse) got.get(0);
    }

    private static List<String> names(BeginGetCredentialResponse response) {
        List<String> names = new ArrayList<>();
        for (CredentialEntry entry : response.getCredentialEntries()) {
            names.add(entry.getType() + ":" + text(entry.getSlice(), "androidx.credentials.provider.credentialEntry.SLICE_HINT_USER_NAME"));
        }
        return names;
    }

    // Without a signed-in vault, begin-get offers the sign-up entry for each option
    @Test
    public void beginGetWithoutSignInOffersSignUp() {
        BeginGetCredentialResponse got = beginGet("example.com");
        assertEquals(Arrays.asList(PASSWORD + ":dummy_4_pass_onboarding", PUBLIC_KEY + ":dummy_4_pass_onboarding"), names(got));
    }
}
