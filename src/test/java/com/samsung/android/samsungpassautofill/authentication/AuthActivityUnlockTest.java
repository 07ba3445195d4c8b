/*
 * Drives AuthActivity under Robolectric through unlocking a locked autofill login and checks the
 * result it sets. setUp clears static singletons of the app and sensor classes, enrolls finger 1,
 * installs a signed shop package, binds the vault and saves one encrypted login. form builds the
 * shop's AssistStructure, and unlockScreen starts the activity with the extras a locked dataset
 * carries. Tests then present a finger, iris or face through the sensor classes, or change the
 * shared extras and structure before calling unlockScreen again, and assertUnlocked reads the
 * returned Dataset. tearDown restores two statics that some tests change.
 */
package com.samsung.android.samsungpassautofill.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.InputType;
import android.view.Surface;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.emoji2.text.AutofillStructureParser;

import app.auth.handler.FingerprintAuthController;
import app.auth.handler.FingerprintFragment;
import app.auth.handler.IntelligentAuthController;
import app.auth.handler.LockOutUtils;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import app.update.UpdateManager;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.bio.face.SemBioFaceManager;
import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.biometrics.SemBiometricsManager;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import com.samsung.android.spay.virtualcard.VirtualCardAutofillProvider;
import hosts.HostStandIns;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A locked login is unlocked in AuthActivity with the fingerprint, iris and face + iris stand-ins; lockout up to the
 * device credential, cancel, an inactive vault, the strong-password offer and a virtual card.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityUnlockTest {
    /**
     * Used both as the installed package and as the form's component package, so the saved login
     * and the form name the same app.
     */
    private static final String SHOP = "com.example.shop";
    /**
     * Built in setUp for each test; the card test replaces it with a four-field card form before
     * its second unlockScreen call.
     */
    private AssistStructure structure;
    /**
     * Holds the controller of the most recent unlockScreen call, so a test can pause that activity
     * afterwards.
     */
    private ActivityController<AuthActivity> screen;
    /** Extras the fill path adds to some locked datasets (request_code, package_name, digital_card_id). */
    private final Intent extras = new Intent();

    @Before
    public void setUp() {
        // Process-wide singletons of the app and the sensor start fresh for each test's application.
        LockOutUtils.instance = null;
        HostStandIns.forgetVaultConnection();
        SemFingerprintManager.device = null;
        SemIrisManager.device = null;
        SemIrisManager.enrolled = SemBioFaceManager.enrolled = false;
        SemBiometricsManager.device = null;
        CommonUtil.biometricsManager = null;
        CommonUtil.fingerprintManager = null;
        UpdateManager.instance = null;
        // The stored versions are zeroed along with the instance, so no test starts with versions
        // left by another.
        UpdateManager.autofillVersion = UpdateManager.passVersion = UpdateManager.authFwVersion = 0L;
        // Installed here but bound only near the end of setUp, after the shop package exists.
        HostStandIns.installVault("6.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The enrolled set is reduced to exactly {1}: finger 1 matches in these tests, and any
        // other id, such as 2, is a no-match.
        SemFingerprintManager.enrolled.clear();
        SemFingerprintManager.enrolled.add(1);
        // The login belongs to a signed app (buildAppUri needs its signature); the vault is bound before rows are encrypted.
        PackageInfo shop = new PackageInfo();
        shop.packageName = SHOP;
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = SHOP;
        shop.applicationInfo.nonLocalizedLabel = "Shop";
        shop.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shop);
        HostStandIns.bindVault();
        // ann and secret are the values assertUnlocked checks when it is given no texts.
        saveLogin("ann", "secret");
        // A text field with no hint, followed by a password field.
        structure = form(null, "password");
    }

    @After
    public void tearDown() {
        // The side-sensor test sets 2 and some tests set an autofill type; these statics outlive a
        // test, so they are put back to 1 and -1 here.
        SemFingerprintManager.sensorPosition = 1;
        CommonUtil.autofillType = -1;
    }

    /** A screen of the shop with one text field per hint text ("password": a password field). */
    private static AssistStructure form(String... hints) {
        // A throwaway activity hosts the views; the structure is taken from it, not from
        // AuthActivity.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(app);
        for (String hint : hints) {
            EditText field = new EditText(app);
            // Only the hint "password" gets the password variation; any other hint, null included,
            // is plain text, and the literal-first equals copes with null.
            field.setInputType("password".equals(hint) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
            field.setHint(hint);
            root.addView(field);
        }
        app.setContentView(root);
        // The AssistStructure constructor taking (Activity, boolean, int) is reached by reflection
        // to capture the throwaway activity's view tree.
        AssistStructure form = ReflectionHelpers.callConstructor(AssistStructure.class, ClassParameter.from(Activity.class, app),
                ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0));
        // Without this the structure would name the throwaway activity's own package instead of
        // SHOP.
        form.setActivityComponent(new ComponentName(SHOP, SHOP + ".Login"));
        return form;
    }

    /** The vault saves a login of the shop under its label; returns the row id. */
    private static long saveLogin(String username, String password) {
        PassController pass = PassController.getInstance(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("title", "Shop");
        // Username and password go through two different encryptions, simpleEncrypt and
        // encryptPassword, each stored in its own column.
        row.put("username_value", pass.simpleEncrypt(username));
        row.put("password_value", pass.encryptPassword(password));
        row.put("origin_url", CommonUtil.buildAppUri(RuntimeEnvironment.getApplication(), SHOP));
        row.put("blacklisted_by_user", 0);
        // The id is parsed from the last path segment of the URI that insert returns.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(PassProviderContract.easySignInUri, row));
    }

    /** The authentication intent of a locked login dataset, started; the prompt is up once the vault is bound. */
    private AuthActivity unlockScreen(boolean passActive, String... authTypes) {
        // putExtras comes first, so the explicit extras put after it override any same keys the
        // test placed in extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtras(extras)
                .putExtra("is_pass_activate", passActive)
                .putStringArrayListExtra("enabled_auth_type", new ArrayList<>(Arrays.asList(authTypes)))
                .putExtra("android.view.autofill.extra.ASSIST_STRUCTURE", structure);
        // setup() runs create, start and resume before the looper is idled below.
        screen = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        AuthActivity activity = screen.get();
        // Skipped when the vault is inactive or when the test supplies its own request code, as
        // the strong-password and card cases do.
        if (passActive && !extras.hasExtra("request_code")) {
            // The fill path names the locked dataset by its key in the request code.
            AutofillStructureParser parser = new AutofillStructureParser(structure);
            parser.d();
            // next() takes the first key of the map built from the parsed form; an empty map makes
            // it throw, so the form has to match the saved login.
            activity.requestCode = (String) activity.itemLoader.getAutofillDataMap((AutofillFieldMetadataCollection) parser.f, true)
                    .keySet().iterator().next();
        }
        // Runs the main-looper tasks due within the next 300 ms before the caller presents a
        // biometric.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void matchingFingerReturnsTheLoginWithItsDecryptedPassword() {
        AuthActivity activity = unlockScreen(true, "Fingerprint");
        // Finger 1 is the one setUp enrolled.
        assertTrue(SemFingerprintManager.present(1));
        // Runs the work posted after the match, so the result is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertUnlocked(activity);
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land-mdpi")
    public void sideSensorPromptInLandscapeLeavesTheSensorsRoomOnBothSides() {
        // Put back to 1 by tearDown.
        SemFingerprintManager.sensorPosition = 2;
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        AuthActivity activity = unlockScreen(true, "Fingerprint");
        // The sensor (x 480 to 600) has its centre 260 px from the right edge of the 800 px display.
        FingerprintFragment prompt = ((FingerprintAuthController) activity.authController).dialogFragment;
        // Worked: the sensor centre is (480 + 600) / 2 = 540, so 800 - 540 = 260; keeping 260 px
        // free at each edge leaves 800 - 520 = 280 px for the prompt.
        assertEquals(800 - 2 * 260, prompt.dialogLayout.getLayoutParams().width);
        assertTrue(SemFingerprintManager.present(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertUnlocked(activity);
    }

    /** The activity answered RESULT_OK with the saved login, its password decrypted. */
    private static void assertUnlocked(AuthActivity activity, String... texts) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result sits under the platform's authentication-result extra key.
        Dataset dataset = shadowOf(activity).getResultIntent().getParcelableExtra("android.view.autofill.extra.AUTHENTICATION_RESULT");
        // The values are read from the Dataset's private mFieldValues field by reflection.
        List<AutofillValue> values = ReflectionHelpers.getField(dataset, "mFieldValues");
        // No texts means the defaults from setUp's login.
        for (String text : texts.length > 0 ? texts : new String[]{"ann", "secret"}) {
            // The text doubles as the failure message, so a failure names the value that is
            // missing.
            assertTrue(text, values.contains(AutofillValue.forText(text)));
        }
    }

    @Test
    public void irisAndFaceWithIrisReturnTheSameLogin() {
        // Set before the first screen is built, so the iris-only screen sees an enrolled iris.
        SemIrisManager.enrolled = true;
        AuthActivity iris = unlockScreen(true, "Iris");
        assertTrue(SemIrisManager.present(true));
        // Face + iris: a Samsung platform with the biometrics feature and an enrolled face.
        ShadowSystemProperties.override("ro.build.version.sem", "2801");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("com.samsung.android.biometrics", true);
        SemBioFaceManager.enrolled = true;
        AuthActivity faceAndIris = unlockScreen(true, "Iris", "Faceprint");
        assertTrue(faceAndIris.authController instanceof IntelligentAuthController);
        assertTrue(SemBiometricsManager.present(true));
        // One idle runs the pending work of both screens before either result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertUnlocked(iris);
        assertUnlocked(faceAndIris);
    }

    @Test
    public void fifthNoMatchLocksOutAndCancellingEndsWithoutDataset() {
        // A secure keyguard is set, since the run ends at the confirm-device-credential screen.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        AuthActivity activity = unlockScreen(true, "Fingerprint");
        // Each 5th no-match locks the sensor out for 30 s, counted down in a dialog; the 5th lockout
        // hands over to the device credential screen instead.
        for (int lockout = 1; lockout <= 5; lockout++) {
            for (int i = 0; i < 5; i++) {
                // Finger 2 is not enrolled, so each presentation is a no-match; 5 rounds of 5 make
                // 25 in all.
                assertTrue(SemFingerprintManager.present(2));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            }
            AlertDialog dialog = LockOutUtils.getInstance(activity).dialog;
            // Rounds 1 to 4 must show the countdown dialog; round 5 must not.
            assertEquals(lockout < 5, dialog != null && dialog.isShowing());
            assertTrue(LockOutUtils.getInstance(activity).getLockoutUntil() > 0);
            if (lockout == 1) {
                // the countdown shows the attempts and the seconds left
                String format = activity.getString(R.string.auth_attempts_try_again);
                String shown = LockOutUtils.getInstance(activity).statusText.getText().toString();
                // Either 30 or 29 seconds is accepted, so the check does not depend on whether one
                // countdown step has already run.
                assertTrue(shown, shown.equals(String.format(format, 5, 30)) || shown.equals(String.format(format, 5, 29)));
            }
            if (lockout < 5) {
                // Moving the clock 30 s and idling ends the lockout before the next round; this is
                // skipped after round 5, which goes to the credential screen.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // The credential screen covers the unlock screen, which is cancelled.
        screen.pause();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void strongPasswordOfferTakesTheVaultsNewLoginAndVirtualCardTheWalletsNumber() {
        // The strong-password offer: the vault's sign-in add screen saves the new login and answers its row.
        extras.putExtra("request_code", RuntimeEnvironment.getApplication().getString(R.string.autofill_create_strong_password_text))
                .putExtra("package_name", SHOP);
        // The offer is named by its string resource as the request code, so unlockScreen does not
        // compute one; package_name stays in extras for the rest of the test.
        AuthActivity offer = unlockScreen(true, "Fingerprint");
        ShadowActivity.IntentForResult signInAdd = shadowOf(offer).getNextStartedActivityForResult();
        assertEquals("com.samsung.android.dorronia.action.SIGNINADD", signInAdd.intent.getAction());
        // The answer carries, as "result", the row id of a new login saved the same way as
        // setUp's.
        shadowOf(offer).receiveResult(signInAdd.intent, Activity.RESULT_OK, new Intent().putExtra("result", saveLogin("bob", "Xq7#vLm2!pR")));
        shadowOf(Looper.getMainLooper()).idle();
        // The dataset must hold bob's new values, not ann's.
        assertUnlocked(offer, "bob", "Xq7#vLm2!pR");
        // A virtual card: the wallet authenticates through its deep link and answers the card's dpan and dynamic CVV.
        CommonUtil.setAutofillType(7);
        // None of the hints is "password", so all four fields are plain text.
        structure = form("cardNumber", "expmon", "expyr", "addCreditCardVerificationNumber");
        ContentValues card = new ContentValues();
        card.put("digitalCardID", "DC-7");
        card.put("cardHolderName", "Ann");
        card.put("cardLastFour", "4242");
        card.put("expireDate", "122030");
        card.put("cardNetwork", "visa");
        // The card provider is registered under its authority before the row is inserted through
        // it.
        Robolectric.setupContentProvider(VirtualCardAutofillProvider.class, "com.samsung.android.spay.virtualcardautofill")
                .insert(Uri.parse("content://com.samsung.android.spay.virtualcardautofill/VirtualCardAutofillInfo"), card);
        Bundle migrated = new Bundle();
        migrated.putBoolean("WALLET_MIGRATED", true);
        // The wallet part of the vault answers getWalletMigrated with WALLET_MIGRATED set to true.
        HostStandIns.vault("com.samsung.android.dorronia.wallet").answer("getWalletMigrated", null, migrated);
        // request_code is overwritten and digital_card_id names the inserted card row;
        // package_name is still set from the offer.
        extras.putExtra("request_code", "VISA 4242").putExtra("digital_card_id", "DC-7");
        AuthActivity wallet = unlockScreen(true, "Fingerprint");
        ShadowActivity.IntentForResult deepLink = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(Uri.parse("samsungwallet://paymentauth"), deepLink.intent.getData());
        // The deep link must carry the card id from the extras.
        assertEquals("DC-7", deepLink.intent.getStringExtra("extra_vc_autofill_card_id"));
        // The wallet's result gives dpan and dynamicCvv, which must then appear among the
        // dataset's values.
        shadowOf(wallet).receiveResult(deepLink.intent, Activity.RESULT_OK, new Intent().putExtra("dpan", "4000123412341234").putExtra("dynamicCvv", "913"));
        shadowOf(Looper.getMainLooper()).idle();
        assertUnlocked(wallet, "4000123412341234", "913");
    }

    @Test
    public void inactiveVaultAnswersWithTheSignUpResponse() {
        // Set before the screen starts and put back to -1 by tearDown.
        CommonUtil.setAutofillType(0);
        // With the vault inactive, unlockScreen skips the request-code lookup.
        AuthActivity activity = unlockScreen(false, "Fingerprint");
        // The activity finishes during setup, with no biometric presented.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The same result extra holds a FillResponse here, not a Dataset.
        FillResponse response = shadowOf(activity).getResultIntent().getParcelableExtra("android.view.autofill.extra.AUTHENTICATION_RESULT");
        assertNotNull(response);
    }
}
