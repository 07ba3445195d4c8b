/*
 * Two tests cover screens that hand work to another app and pass back its outcome. The
 * card-and-profile screen must start the vault's form for a result with form_type "form_card" and
 * return RESULT_CANCELED when the vault cancels. The sign-up screen must start the vault's sign-up
 * and forward its "from" extra. EventReceiverActivity must return a given UPI Dataset as the
 * autofill authentication result. After it is started once with a package and once bare, the
 * TppProvider actions table must hold rows "3" and "14", in that order.
 */
package com.samsung.android.samsungpassautofill.spass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.service.autofill.Dataset;
import android.view.View;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.samsung.android.samsungpassautofill.authentication.EventReceiverActivity;
import com.samsung.android.spay.wallet.tpp.TppProvider;
import hosts.HostStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens that open a vault page for a result, and the UPI dataset return. */
@RunWith(RobolectricTestRunner.class)
public class VaultFormScreensTest {
    /**
     * One application instance is shared by both tests, for building intents and for querying the
     * provider.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardFormAndSignUpOpenTheVaultPages() {
        // A vault of version 6.0 is installed before the card screen is built, and the screen is
        // started with autofillType 2.
        HostStandIns.installVault("6.0");
        Intent card = new Intent(app, DorroNiaCardAndProfileActivity.class).putExtra("autofillType", 2);
        // Only create() is run, so the vault form is expected to start from onCreate.
        ActivityController<DorroNiaCardAndProfileActivity> form = Robolectric.buildActivity(DorroNiaCardAndProfileActivity.class, card).create();
        // Reading the for-result start removes it from the shadow's record, so the sign-up check
        // below sees only its own start.
        Intent vaultForm = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        assertEquals("com.samsung.android.dorronia.ACTION_FORM", vaultForm.getAction());
        assertEquals("form_card", vaultForm.getStringExtra("form_type"));
        // not signed in and the form was left: nothing to fill
        shadowOf(form.get()).receiveResult(vaultForm, Activity.RESULT_CANCELED, null);
        // The screen's own result must follow the vault's cancellation.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form.get()).getResultCode());

        // "SignUp_Only" is the request type; the "from" value "offer" is checked below to reach
        // the vault unchanged.
        Intent only = new Intent(app, DorroNiaSignUpActivity.class).putExtra("Request_Type", "SignUp_Only").putExtra("from", "offer");
        DorroNiaSignUpActivity signUp = Robolectric.buildActivity(DorroNiaSignUpActivity.class, only).create().get();
        Intent vaultSignUp = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals("com.samsung.android.dorronia.ACTION_SIGNUP", vaultSignUp.getAction());
        // A different value here would mean the screen rewrote or dropped the extra.
        assertEquals("offer", vaultSignUp.getStringExtra("from"));
    }

    @Test
    public void eventReceiverReturnsTheUpiDatasetAndTellsThePaymentApp() {
        // Registering TppProvider under its authority lets the query below reach the rows the
        // activity wrote.
        Robolectric.setupContentProvider(TppProvider.class, "com.samsung.android.spay.wallet.tpp");
        // A plain View supplies the AutofillId the dataset value is keyed on, and the RemoteViews
        // serves as that value's presentation.
        View field = new View(app);
        Dataset upi = new Dataset.Builder().setValue(field.getAutofillId(), AutofillValue.forText("ann@upi"),
                new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1)).build();
        Intent withUpi = new Intent(app, EventReceiverActivity.class).putExtra("package_name", "com.example.pay").putExtra("upi_data_set", upi);
        EventReceiverActivity activity = Robolectric.buildActivity(EventReceiverActivity.class, withUpi).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The dataset must come back as the same instance, under the framework's
        // authentication-result extra key.
        assertSame(upi, shadowOf(activity).getResultIntent().getParcelableExtra("android.view.autofill.extra.AUTHENTICATION_RESULT"));

        // This second start carries no extras; the query below expects it to add the second row.
        Robolectric.buildActivity(EventReceiverActivity.class, new Intent(app, EventReceiverActivity.class)).create();
        // Each row holds the action code in column 0 and the package name in column 1, and
        // try-with-resources closes the cursor.
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.samsung.android.spay.wallet.tpp/actions"), null, null, null, null)) {
            assertTrue(c.moveToNext());
            assertEquals("3", c.getString(0));
            assertEquals("com.example.pay", c.getString(1));
            assertTrue(c.moveToNext());
            assertEquals("14", c.getString(0));
        }
    }
}
