package com.samsung.android.samsungpassautofill.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.InputType;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.emoji2.text.o_2;

import app.auth.DorroNiaManager;
import app.auth.handler.LockOutUtils;
import app.autofill.data.CredentialRepository;
import app.autofill.util.AuthCallback;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import app.update.UpdateManager;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import hosts.HostStandIns;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J4: a locked login is unlocked in AuthActivity with the fingerprint stand-in; lockout, cancel and an inactive vault. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityUnlockTest {
    private static final String SHOP = "com.example.shop";
    private AssistStructure structure;

    @Before
    public void setUp() {
        // Process-wide singletons of the app and the sensor start fresh for each test's application.
        LockOutUtils.instance = null;
        PassController.instance = null;
        PassController.initialized.value = Boolean.FALSE;
        DorroNiaManager.instance = null;
        SemFingerprintManager.device = null;
        CommonUtil.fingerprintManager = null;
        CredentialRepository.instance = null;
        UpdateManager.instance = null;
        UpdateManager.autofillVersion = UpdateManager.passVersion = UpdateManager.authFwVersion = 0L;
        HostStandIns.installVault("6.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        SemFingerprintManager.enrolled.clear();
        SemFingerprintManager.enrolled.add(1);
        // The login belongs to a signed app (buildAppUri needs its signature); the vault is bound before rows are encrypted.
        PackageInfo shop = new PackageInfo();
        shop.packageName = SHOP;
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = SHOP;
        shop.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shop);
        PassController pass = PassController.getInstance(RuntimeEnvironment.getApplication());
        pass.initializePass(new AuthCallback() {
            public void onSuccess() {
            }

            public void onFailure() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ContentValues row = new ContentValues();
        row.put("title", "Shop");
        row.put("username_value", pass.simpleEncrypt("ann"));
        row.put("password_value", pass.encryptPassword("secret"));
        row.put("origin_url", CommonUtil.buildAppUri(RuntimeEnvironment.getApplication(), SHOP));
        row.put("blacklisted_by_user", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(PassProviderContract.easySignInUri, row);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(app);
        for (int type : new int[]{InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD}) {
            EditText field = new EditText(app);
            field.setInputType(type);
            root.addView(field);
        }
        app.setContentView(root);
        structure = ReflectionHelpers.callConstructor(AssistStructure.class, ClassParameter.from(Activity.class, app),
                ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0));
        structure.setActivityComponent(new ComponentName(SHOP, SHOP + ".Login"));
    }

    /** The authentication intent of a locked login dataset, started; the prompt is up once the vault is bound. */
    private AuthActivity unlockScreen(boolean passActive) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("is_pass_activate", passActive)
                .putStringArrayListExtra("enabled_auth_type", new ArrayList<>(Arrays.asList("Fingerprint")))
                .putExtra("android.view.autofill.extra.ASSIST_STRUCTURE", structure);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        if (passActive) {
            // The fill path names the locked dataset by its key in the request code.
            o_2 parser = new o_2(structure);
            parser.d();
            activity.requestCode = (String) activity.itemLoader.getAutofillDataMap((AutofillFieldMetadataCollection) parser.f, true)
                    .keySet().iterator().next();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void matchingFingerReturnsTheLoginWithItsDecryptedPassword() {
        AuthActivity activity = unlockScreen(true);
        assertTrue(SemFingerprintManager.present(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Dataset dataset = shadowOf(activity).getResultIntent().getParcelableExtra("android.view.autofill.extra.AUTHENTICATION_RESULT");
        List<AutofillValue> values = ReflectionHelpers.getField(dataset, "mFieldValues");
        assertTrue(values.contains(AutofillValue.forText("ann")));
        assertTrue(values.contains(AutofillValue.forText("secret")));
    }

    @Test
    public void fifthNoMatchLocksOutAndCancellingEndsWithoutDataset() {
        AuthActivity activity = unlockScreen(true);
        for (int i = 0; i < 5; i++) {
            assertTrue(SemFingerprintManager.present(2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        AlertDialog lockout = LockOutUtils.getInstance(activity).dialog;
        assertNotNull(lockout);
        assertTrue(lockout.isShowing());
        assertTrue(LockOutUtils.getInstance(activity).getLockoutUntil() > 0);
        lockout.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void inactiveVaultAnswersWithTheSignUpResponse() {
        CommonUtil.setAutofillType(0);
        // The vault's sign-up screen, which the response's authentication leads to.
        ComponentName signUp = new ComponentName(HostStandIns.VAULT, HostStandIns.VAULT + ".SignUpActivity");
        IntentFilter filter = new IntentFilter("com.samsung.android.dorronia.ACTION_SIGNUP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(signUp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(signUp, filter);
        AuthActivity activity = unlockScreen(false);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FillResponse response = shadowOf(activity).getResultIntent().getParcelableExtra("android.view.autofill.extra.AUTHENTICATION_RESULT");
        assertNotNull(response);
    }
}
