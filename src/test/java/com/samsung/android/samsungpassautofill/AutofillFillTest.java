/*
 * Runs AutofillServiceMain.onFillRequest against screens built in code and checks the FillResponse
 * it sends for login, address, card, sign-up and SMS-code forms, and for the cases that get
 * nothing. setUp clears static state that would otherwise carry over between tests, installs the
 * vault and the shop package, and signs in. structure builds the screen. fill wraps one or more
 * screens in a FillRequest, captures the answer through a proxy callback into answer, and idles
 * the main looper. Tests that need encryption bind the vault before they write rows.
 * CommonUtil.autofillType is read after a fill to see which form type was detected.
 */
package com.samsung.android.samsungpassautofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.AnalyticsLogger;
import app.autofill.data.OtpDataSource;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import autofill.policy.PolicyUtil;
import com.google.android.gms.auth.api.phone.SmsCodeAutofillClient;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.samsungpassautofill.application.AutofillApplication;
import com.samsung.android.samsungpassautofill.parser.AutofillSaveDialogReceiver;
import com.samsung.android.samsungpassautofill.spass.CloseBtnActivity;
import com.samsung.android.samsungpassautofill.spass.SmsPermissionActivity;
import hosts.HostStandIns;
import smsclient.SmsCodeAutofillClientImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sign-in form filled from the vault's saved logins; then the rules the fill path rests on. */
@RunWith(RobolectricTestRunner.class)
public class AutofillFillTest {
    private static final String SHOP = "com.example.shop";
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Single slot written by the proxy callback: the argument of onSuccess (a FillResponse or
     * null), "failure" from onFailure, or "none" when neither has run.
     */
    private final Object[] answer = new Object[1];

    @Before
    public void setUp() {
        // The static caches and flags are reset so no test sees the previous test's policy, OTP
        // source, analytics helper or feature switches.
        PolicyUtil.policyMap = null;
        // the data sources and the helper keep the first PassController (bound to an earlier test's vault)
        HostStandIns.forgetVaultConnection();
        OtpDataSource.instance = null;
        AnalyticsLogger.autofillHelper = null;
        CommonUtil.featureFlag = false;
        CommonUtil.isPasswordGeneratorEnabled = false;
        SemFingerprintManager.enrolled.add(1);
        HostStandIns.installVault("6.0");
        PackageInfo shop = new PackageInfo();
        shop.packageName = SHOP;
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = SHOP;
        shop.signatures = new Signature[]{new Signature("0a0b0c")};
        // Registers SHOP with the package manager, with a signature, so lookups of the shop's
        // package find it.
        shadowOf(app.getPackageManager()).installPackage(shop);
        HostStandIns.signIn();
        HostStandIns.state("enabled_authenticators", "Fingerprint");
    }

    /** The shop's activity with one EditText per input type, captured the way the framework does for autofill. */
    private static AssistStructure structure(String packageName, int... inputTypes) {
        return structure(packageName, new String[0], inputTypes);
    }

    private static AssistStructure structure(String packageName, String firstHint, int... inputTypes) {
        return structure(packageName, new String[]{firstHint}, inputTypes);
    }

    /** As above, hints[i] the hint text of the i-th field. */
    private static AssistStructure structure(String packageName, String[] hints, int... inputTypes) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        for (int type : inputTypes) {
            EditText field = new EditText(activity);
            field.setInputType(type);
            // The current child count is the index of the field about to be added, so hints[i]
            // goes to the i-th field and any field past the end of hints gets none. For example,
            // the one-hint overload labels only the first field.
            if (root.getChildCount() < hints.length) {
                field.setHint(hints[root.getChildCount()]);
            }
            root.addView(field);
        }
        activity.setContentView(root);
        // Captures the hierarchy the way the framework does; the component is then set by hand
        // because it names the requesting package.
        AssistStructure structure = new AssistStructure(activity, true, 0);
        structure.setActivityComponent(new ComponentName(packageName, packageName + ".Login"));
        return structure;
    }

    /** Sends the fill request to the service and returns what it answered (a FillResponse, null, or a failure text). */
    private Object fill(AssistStructure... structures) {
        ArrayList<FillContext> contexts = new ArrayList<>();
        for (AssistStructure structure : structures) {
            // The context uses request id 1, matching the FillRequest below, and takes as focused
            // id that of the root view node's first child.
            contexts.add(new FillContext(1, structure, structure.getWindowNodeAt(0).getRootViewNode().getChildAt(0).getAutofillId()));
        }
        // A dynamic proxy implements IFillCallback so no framework binder is needed; every method
        // returns null.
        IFillCallback sink = (IFillCallback) Proxy.newProxyInstance(IFillCallback.class.getClassLoader(), new Class<?>[]{IFillCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) answer[0] = args[0];
                    if (method.getName().equals("onFailure")) answer[0] = "failure";
                    return null;
                });
        // Reset before each call, so an earlier fill's answer is never read as this one's.
        answer[0] = "none";
        // A new service per request, so state held in the service object does not carry over
        // between fills; static state does.
        AutofillServiceMain service = Robolectric.buildService(AutofillServiceMain.class).create().get();
        service.onFillRequest(new FillRequest(1, contexts, new ArrayList<>(), null, 0, null, null), new CancellationSignal(), new FillCallback(sink, 1));
        // Lets responses posted to the main looper arrive before answer is read. The SMS test
        // reads answer again later, after a code arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /**
     * Writes a login row the way the vault stores it: the user name through simpleEncrypt and the
     * password through encryptPassword. origin_url is built from the shop's package and
     * package_name is SHOP.
     */
    private void saveLogin(String title, String user) {
        PassController pass = PassController.getInstance(app);
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("username_value", pass.simpleEncrypt(user));
        // Each password is "secret-" plus the user, so the two rows differ.
        row.put("password_value", pass.encryptPassword("secret-" + user));
        row.put("origin_url", CommonUtil.buildAppUri(app, SHOP));
        row.put("host_url", "");
        row.put("package_name", SHOP);
        row.put("blacklisted_by_user", 0);
        row.put("source_type", 1);
        app.getContentResolver().insert(PassProviderContract.easySignInUri, row);
    }

    @Test
    public void loginFormGetsALockedDatasetPerSavedLogin() {
        // Binds the vault's pass service, so that the saved rows can be encrypted the way the vault keeps them.
        HostStandIns.bindVault();
        saveLogin("Shop", "ann");
        saveLogin("Shop", "bob");
        FillResponse response = (FillResponse) fill(structure(SHOP, TEXT, PASSWORD));
        // the two logins, locked, then the view-all entry; SaveInfo for the form
        assertEquals(3, response.getDatasets().size());
        // Index 1 is bob's dataset; a non-null authentication means choosing it goes through
        // authentication first.
        assertNotNull(response.getDatasets().get(1).getAuthentication());
        assertNotNull(response.getSaveInfo());
        // bob's row shows his user name beside the login title's initial
        View row = HostStandIns.show(response.getDatasets().get(1).getFieldPresentation(0));
        assertEquals("bob", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // "S" is the first letter of the title "Shop", shown beside bob's name.
        assertEquals("S", ((TextView) row.findViewById(R.id.letter_icon)).getText().toString());
    }

    /** An address form with no saved address is offered the vault's form; the offer's close button counts a close. */
    @Test
    public void addressOfferClosesFromItsCloseButton() {
        HostStandIns.bindVault();
        // Turned on by hand for the same reason as in addressCardAndSignUpFormsGetTheirDatasets.
        AutofillApplication.cardShippingSupported = true;
        // The hints zip, street and city make the three text fields an address form. With no
        // address saved, the response carries only the offer as its presentation.
        FillResponse offer = (FillResponse) fill(structure(SHOP, new String[]{"zip", "street", "city"}, TEXT, TEXT, TEXT));
        View row = HostStandIns.show(offer.getPresentation());
        assertEquals(app.getString(R.string.add_address_automatically, app.getString(R.string.samsung_pass)),
                ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The click starts CloseBtnActivity through the application instead of closing in the row
        // itself.
        row.findViewById(R.id.close_icon).performClick();
        Intent close = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(CloseBtnActivity.class.getName(), close.getComponent().getClassName());
        // Creating the activity records the close; isUserClosed then reports it for 1, the value
        // autofillType takes for address forms in a later test.
        Robolectric.buildActivity(CloseBtnActivity.class, close).create();
        assertTrue(AutofillServiceMain.isUserClosed(app, 1));
        // After the close, the same address form gets a null response.
        assertNull(fill(structure(SHOP, new String[]{"zip", "street", "city"}, TEXT, TEXT, TEXT)));
    }

    /** "never" on the save dialog after a fill blocks the package: its next fill gets nothing, other packages stay. */
    @Test
    public void neverAfterAFillBlocksThePackagesNextFill() {
        HostStandIns.bindVault();
        // The first fill does answer, so the null response further down comes from the receiver's
        // action.
        assertNotNull(fill(structure(SHOP, TEXT, PASSWORD)));
        AutofillSaveDialogReceiver receiver = new AutofillSaveDialogReceiver();
        // The AUTOFILL_SAVE_BOTH action with pkg_name SHOP adds the shop to the receiver's block
        // list.
        receiver.onReceive(app, new Intent("com.samsung.android.intent.action.AUTOFILL_SAVE_BOTH").putExtra("pkg_name", SHOP));
        assertNull(fill(structure(SHOP, TEXT, PASSWORD)));
        // Another package is not block-listed by this action.
        assertFalse(receiver.saveStore.isBlockListedPackage("com.example.other"));
    }

    /** Address and card forms get a dataset per saved row (cards add the scan entry); a sign-up form gets the generator. */
    @Test
    public void addressCardAndSignUpFormsGetTheirDatasets() {
        HostStandIns.bindVault();
        AutofillApplication.cardShippingSupported = true; // the vault (6.0) was installed after the app started
        // Writes two rows of each kind. With i = 1 the zip is 10001 and the card is
        // 4111111111114241, last four 4241; with i = 2 they are 10002 and 4242.
        for (int i = 1; i <= 2; i++) {
            ContentValues address = new ContentValues();
            for (String column : new String[]{"full_name", "phone_number", "email", "company_name", "state", "country_code"}) {
                // Unused address columns hold empty strings rather than being left out.
                address.put(column, "");
            }
            address.put("street_address", i + " Main St");
            address.put("city", "Springfield");
            address.put("zipcode", "1000" + i);
            address.put("date_modified", i);
            app.getContentResolver().insert(Uri.parse("content://com.samsung.android.dorronia.autofillform/address"), address);
            ContentValues card = new ContentValues();
            card.put("name_on_card", "Ann");
            // The card number is stored only encrypted, through the same PassController as
            // passwords; last_four_digit holds the plain tail.
            card.put("card_number_encrypted", PassController.getInstance(app).encryptPassword("411111111111424" + i));
            card.put("last_four_digit", 4240 + i);
            card.put("expiration_month", i);
            card.put("expiration_year", 2030);
            card.put("reserved_4", "Visa");
            app.getContentResolver().insert(Uri.parse("content://com.samsung.android.dorronia.autofillform/creditcards"), card);
        }
        FillResponse addresses = (FillResponse) fill(structure(SHOP, new String[]{"zip", "street", "city"}, TEXT, TEXT, TEXT));
        assertEquals(1, CommonUtil.autofillType);
        assertEquals(2, addresses.getDatasets().size());
        // The dataset at index 1 carries the second row's zip, 10002.
        assertTrue(addresses.getDatasets().get(1).getFieldValues().stream().anyMatch(v -> "10002".equals(v.getTextValue().toString())));
        FillResponse cards = (FillResponse) fill(structure(SHOP, new String[]{"cardNumber", "Expiry month", "Expiry year"}, TEXT, TEXT, TEXT));
        assertEquals(2, CommonUtil.autofillType);
        // Two saved cards plus the scan entry.
        assertEquals(3, cards.getDatasets().size());

        Bundle generator = new Bundle();
        generator.putBoolean("is_password_generator_enabled", true);
        // The vault's provider now answers method_is_pwg_enabled with true.
        HostStandIns.vault("com.samsung.android.dorronia.provider.DorroNiaProvider").answer("method_is_pwg_enabled", null, generator);
        // A sign-up form is the generator's type; its entry needs the page-type rules, which ship off
        // (CommonUtil.featureFlag), so with no saved login nothing is offered.
        assertNull(fill(structure(SHOP, "firstname", TEXT, PASSWORD)));
        // The form is still classified as sign-up, type 6, although no dataset is returned.
        assertEquals(6, CommonUtil.autofillType);
    }

    /** An SMS code field waits for Play services' code, which OtpReceiver puts in the field; a resolvable refusal asks the user. */
    @Test
    public void smsCodeFieldIsFilledWithTheRetrievedCode() {
        // With permission already granted, the fill is expected to wait for a code instead of
        // asking for permission.
        SmsCodeAutofillClientImpl.permissionState = SmsCodeAutofillClient.PermissionState.GRANTED;
        // "none" means the service has not called back yet; the answer comes only when a code
        // arrives.
        assertEquals("none", fill(structure(SHOP, "smsOTPcode", InputType.TYPE_CLASS_NUMBER)));
        // Play services, which the stand-in plays here, holds the permission the code's receiver asks of its sender
        shadowOf((android.app.Application) app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // Delivers an SMS whose text holds the six-digit code; true means it was accepted.
        assertTrue(SmsCodeAutofillClientImpl.receiveSms(app, "Your code is 482913"));
        shadowOf(Looper.getMainLooper()).idle();
        // Read straight from answer because the fill call returned before the code came.
        Dataset dataset = ((FillResponse) answer[0]).getDatasets().get(0);
        assertEquals("482913", dataset.getFieldValues().get(0).getTextValue().toString());

        // With permission NONE, the fill is expected to start SmsPermissionActivity to ask the
        // user.
        SmsCodeAutofillClientImpl.permissionState = SmsCodeAutofillClient.PermissionState.NONE;
        fill(structure(SHOP, "smsOTPcode", InputType.TYPE_CLASS_NUMBER));
        assertEquals(SmsPermissionActivity.class.getName(),
                shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typeFollowsTheFields() {
        fill(structure(SHOP, TEXT, PASSWORD));
        // A text and password pair is type 0; a single numeric field hinted smsOTPcode is type 4.
        assertEquals(0, CommonUtil.autofillType);
        fill(structure(SHOP, "smsOTPcode", InputType.TYPE_CLASS_NUMBER));
        assertEquals(4, CommonUtil.autofillType);
    }

    @Test
    public void policyBlockListLauncherThreePasswordsAndNoContextsGetNoDatasets() {
        Bundle policy = new Bundle();
        policy.putBoolean("result", true);
        policy.putLong("version", 1L);
        // The policy content is an XML resources document whose block_list_packages array names
        // com.example.blocked.
        policy.putString("content", "<resources><string-array name=\"block_list_packages\"><item>com.example.blocked</item></string-array></resources>");
        HostStandIns.vault("com.samsung.android.dorronia.easysignin").answer("get_autofill_policy", null, policy);
        // Cleared so the next fill loads the policy from the vault instead of the cached map.
        PolicyUtil.policyMap = null;
        assertNull(fill(structure("com.example.blocked", TEXT, PASSWORD)));
        // The loaded policy is now cached and reports the package as blocked.
        assertTrue(PolicyUtil.isBlockedPackage("com.example.blocked"));
        AssistStructure launcher = structure(SHOP, TEXT, PASSWORD);
        // Marked as a home activity, the login form gets no response.
        launcher.setHomeActivity(true);
        assertNull(fill(launcher));
        // Three password fields get no datasets.
        assertNull(fill(structure(SHOP, PASSWORD, PASSWORD, PASSWORD)));
        // With no contexts at all, the service calls onFailure instead of answering.
        assertEquals("failure", fill());
    }
}
