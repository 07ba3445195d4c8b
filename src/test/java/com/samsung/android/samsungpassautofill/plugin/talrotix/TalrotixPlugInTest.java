package com.samsung.android.samsungpassautofill.plugin.talrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.DorroNiaManager;
import app.auth.PassCryptoClient;
import app.autofill.board.PassItemAdapter;
import app.dorronia.PinCrypto;
import app.fingerprint.FingerprintAuthenticator;
import app.pager.MainBoard;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.honeyboard.host.HoneyBoardHost;
import com.samsung.android.samsungpassautofill.R;

import dorronia.model.PasswordEntry;

import hosts.HostStandIns;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** J16: the keyboard host drives the plug-in board. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalrotixPlugInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HoneyBoardHost host = new HoneyBoardHost();

    @Before
    public void setUp() throws Exception {
        // Statics an earlier test leaves behind: the vault session bound in that test's application,
        // and the shared fingerprint authenticator holding that test's sensor.
        PinCrypto.service = null;
        DorroNiaManager.instance = null;
        SemFingerprintManager.device = null;
        SemFingerprintManager.enrolled.clear();
        ReflectionHelpers.setField(FingerprintAuthenticator.SHARED, "instance", null);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        HostStandIns.installVault("1.0");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        host.load(app, app, TalrotixPlugIn.class.getName());
    }

    @After
    public void tearDown() {
        host.close();
        RxJavaPlugins.reset();
    }

    /** No enrolled finger: the activation page; offline its button opens the wireless settings, online (not signed in) the vault's sign-up. */
    @Test
    public void noFingerGivesTheActivationPage() {
        View page = host.open("{}", null);
        assertTrue(page instanceof ScrollView);
        page.findViewById(R.id.bt_start_dorronia).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        ((TalrotixPlugIn) host.board).setNetworkDialogVisible(true);
        page.findViewById(R.id.bt_start_dorronia).performClick();
        assertEquals("com.samsung.android.dorronia.ACTION_SIGNUP", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(!host.board.isNotSupported());
    }

    /** Signed in with a finger: the board lists the vault's items; after the finger, a login's password (from its row or its detail pane) is committed decrypted. */
    @Test
    public void boardCommitsADecryptedPasswordAfterTheFinger() {
        signedInVault();
        host.open("{\"editorInputType\":129}", null);
        idle();
        MainBoard board = (MainBoard) ((TalrotixPlugIn) host.board).getCurrentBoard();
        PassItemAdapter logins = board.adapter.tabs.get(0).adapter;
        assertEquals(Arrays.asList("Mail", "Shop"), Arrays.asList(((PasswordEntry) logins.items.get(0)).username,
                ((PasswordEntry) logins.items.get(1)).username));
        assertEquals(2, board.adapter.tabs.get(1).adapter.items.size()); // the card and the add row
        assertEquals(View.VISIBLE, board.getView().getVisibility());

        assertTrue(SemFingerprintManager.present(1));
        idle();
        assertEquals(View.GONE, board.getView().getVisibility());
        RecyclerView list = board.adapter.tabs.get(0).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.password_button).performClick();
        idle();
        assertEquals(Arrays.asList("pw-ann"), host.committed);
        // a tap on the other login opens its detail pane, whose password button commits it too
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        board.binding.itemDetailView.password.performClick();
        assertEquals(Arrays.asList("pw-ann", "pw-bob"), host.committed);
    }

    /** A search preview answers the results button when a login matches, and nothing when none does. */
    @Test
    public void searchPreviewOffersTheResultsOnlyOnAMatch() {
        signedInVault();
        assertTrue(host.preview("mail"));
        assertNotNull(host.searchPreview.findViewById(R.id.unified_search_result_button));
        assertTrue(host.preview("nomatch"));
        assertNull(host.searchPreview);
    }

    /** The vault is bound (a first board without a finger), signed in with fingerprint on, holding 2 logins and a card; one finger is enrolled. */
    private void signedInVault() {
        state("is_signed_in", "true");
        state("enabled_authenticators", "Fingerprint");
        host.open("{}", null);
        idle();
        PassCryptoClient crypto = PinCrypto.service.getCryptoService();
        login(crypto, "Mail", "ann@mail.com", "pw-ann");
        login(crypto, "Shop", "bob", "pw-bob");
        ContentValues card = new ContentValues();
        card.put("name_on_card", "Ann");
        card.put("last_four_digit", "1111");
        card.put("reserved_4", "visa");
        card.put("card_number_encrypted", crypto.invokeCryptoBytes4(crypto.invokeCryptoString2("4111111111111111").getBytes(StandardCharsets.UTF_8)));
        app.getContentResolver().insert(Uri.parse("content://com.samsung.android.dorronia.autofillform/creditcards"), card);
        SemFingerprintManager.enrolled.add(1);
    }

    private void login(PassCryptoClient crypto, String title, String user, String password) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("source_type", 1);
        row.put("username_value", crypto.invokeCryptoString2(user));
        row.put("password_value", crypto.invokeCryptoBytes4(crypto.invokeCryptoString2(password).getBytes(StandardCharsets.UTF_8)));
        row.put("blacklisted_by_user", 0);
        assertNotNull(app.getContentResolver().insert(Uri.parse("content://com.samsung.android.dorronia.easysignin/easysignin"), row));
    }

    private void state(String attribute, String value) {
        ContentValues row = new ContentValues();
        row.put("attribute", attribute);
        row.put("value", value);
        app.getContentResolver().insert(Uri.parse("content://com.samsung.android.dorronia.provider.DorroNiaProvider/states"), row);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
