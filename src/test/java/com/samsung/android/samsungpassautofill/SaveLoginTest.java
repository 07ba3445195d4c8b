/*
 * Runs AutofillServiceMain.onSaveRequest on a login screen built in code and reads the vault's
 * sign-in table back to check what was stored. setUp resets the vault connection, installs the
 * vault and the test app, then creates the service. login builds the screen and records the
 * focused field, which save needs for its FillContext, so login must run before save. save builds
 * the request objects through reflection and fails unless the service reports success. When the
 * user is not signed in, the second test follows the sign-up activity until the row is written.
 */
package com.samsung.android.samsungpassautofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.service.autofill.FillContext;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.text.InputType;
import android.view.autofill.AutofillId;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.autofill.util.PassController;
import app.provider.PassProviderContract;
import com.samsung.android.samsungpassautofill.spass.DorroNiaSignUpActivity;
import hosts.HostStandIns;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Saving a login through onSaveRequest, and the save rules (update of the same user, not signed in). */
@RunWith(RobolectricTestRunner.class)
public class SaveLoginTest {
    private static final String APP = "com.example.shop";
    private Application app;
    private AutofillServiceMain service;
    /**
     * Set by login and read by save; holds the user-name field's autofill id.
     */
    private AutofillId focused;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the pass singletons outlive a test in this JVM: an earlier test's state or crypto service would be used
        HostStandIns.forgetVaultConnection();
        HostStandIns.installVault("6.0");
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.signatures = new Signature[]{new Signature("30820101")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Created only after the vault and the app are installed.
        service = Robolectric.buildService(AutofillServiceMain.class).create().get();
    }

    /** A login screen of the test app with the user's typed values, captured as the framework does on save. */
    private AssistStructure login(String user, String password) {
        // The intent's component gives the activity the test app's package and class name.
        Intent intent = new Intent().setComponent(new ComponentName(APP, APP + ".Login"));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText name = new EditText(activity);
        // The autofill hints mark which field is the user name and which is the password.
        name.setAutofillHints("username");
        name.setText(user);
        EditText secret = new EditText(activity);
        secret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        secret.setAutofillHints("password");
        secret.setText(password);
        root.addView(name);
        root.addView(secret);
        activity.setContentView(root);
        focused = name.getAutofillId();
        // The capturing constructor is called through reflection with the activity, true and flags
        // 0.
        AssistStructure structure = ReflectionHelpers.callConstructor(AssistStructure.class, ClassParameter.from(Activity.class, activity),
                ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0));
        // the framework stamps the component; Robolectric's activity leaves it null
        ReflectionHelpers.callInstanceMethod(structure, "setActivityComponent", ClassParameter.from(ComponentName.class, intent.getComponent()));
        return structure;
    }

    private void save(AssistStructure structure) throws Exception {
        // Request id 1, the captured screen and the focused user-name field.
        FillContext context = ReflectionHelpers.callConstructor(FillContext.class, ClassParameter.from(int.class, 1),
                ClassParameter.from(AssistStructure.class, structure), ClassParameter.from(AutofillId.class, focused));
        // One context, no client state and no list of extra ids.
        SaveRequest request = ReflectionHelpers.callConstructor(SaveRequest.class,
                ClassParameter.from(ArrayList.class, new ArrayList<>(Arrays.asList(context))),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(ArrayList.class, null));
        // Loaded by name and implemented with a proxy that only notes onSuccess.
        Class<?> sinkType = Class.forName("android.service.autofill.ISaveCallback");
        boolean[] answered = {false};
        Object sink = Proxy.newProxyInstance(sinkType.getClassLoader(), new Class<?>[]{sinkType}, (proxy, method, args) -> {
            if (method.getName().equals("onSuccess")) answered[0] = true;
            return null;
        });
        SaveCallback callback = ReflectionHelpers.callConstructor(SaveCallback.class, ClassParameter.from(sinkType, sink));
        service.onSaveRequest(request, callback);
        // Lets work the service posted to the main looper finish before the answer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the framework waits for the answer and times the save out without it
        assertTrue(answered[0]);
    }

    /** Rows of the vault's sign-ins: package, host_url, decrypted username, password blob. */
    private ArrayList<Object[]> rows() {
        PassController pass = PassController.getInstance(app);
        ArrayList<Object[]> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(PassProviderContract.easySignInUri,
                new String[]{"package_name", "host_url", "username_value", "password_value"}, null, null, null)) {
            while (c.moveToNext()) {
                // The user name is decrypted with simpleDecrypt so tests compare plain text; the
                // password stays an encrypted blob and is compared only for change.
                rows.add(new Object[]{c.getString(0), c.getString(1), pass.simpleDecrypt(c.getString(2)), c.getBlob(3)});
            }
        }
        return rows;
    }

    @Test
    public void signedInSaveInsertsThenUpdatesTheSameUser() throws Exception {
        HostStandIns.signIn();
        save(login("ann", "first-pass"));
        ArrayList<Object[]> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(APP, rows.get(0)[0]);
        assertTrue(((String) rows.get(0)[1]).startsWith("android://") && ((String) rows.get(0)[1]).endsWith("@" + APP));
        assertEquals("ann", rows.get(0)[2]);

        save(login("ann", "second-pass"));
        ArrayList<Object[]> after = rows();
        assertEquals(1, after.size());
        // Still one row after the second save with the same user, and its password blob changed,
        // so the row was updated rather than duplicated.
        assertFalse(Arrays.equals((byte[]) rows.get(0)[3], (byte[]) after.get(0)[3]));
    }

    @Test
    public void notSignedInOpensSignUpWhichSavesAfterTheVaultSignUp() throws Exception {
        // Not signed in: the save writes no row and starts the sign-up activity instead.
        save(login("bob", "pass-word"));
        Intent signUp = shadowOf(app).getNextStartedActivity();
        assertEquals(DorroNiaSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("SignUp_Save", signUp.getStringExtra("Request_Type"));
        assertTrue(rows().isEmpty());

        DorroNiaSignUpActivity activity = Robolectric.buildActivity(DorroNiaSignUpActivity.class, signUp).create().get();
        // The activity starts the vault's ACTION_SIGNUP for a result.
        Intent vault = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.samsung.android.dorronia.ACTION_SIGNUP", vault.getAction());
        // Signed in before the result arrives, the state the vault would be in after a completed
        // sign-up.
        HostStandIns.signIn();
        shadowOf(activity).receiveResult(vault, Activity.RESULT_OK, null);
        // The pending login is written once RESULT_OK comes back, and then the activity finishes.
        assertEquals("bob", rows().get(0)[2]);
        assertTrue(activity.isFinishing());
    }
}
