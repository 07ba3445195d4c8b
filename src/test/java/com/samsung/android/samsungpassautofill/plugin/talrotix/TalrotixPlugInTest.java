package com.samsung.android.samsungpassautofill.plugin.talrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.UserManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.DorroNiaManager;
import app.auth.PassCryptoClient;
import app.autofill.board.FragmentViewHolder;
import app.autofill.board.PassItemAdapter;
import app.dorronia.PinCrypto;
import app.fingerprint.FingerprintAuthenticator;
import app.pager.MainBoard;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.honeyboard.host.HoneyBoardHost;
import com.samsung.android.honeyboard.plugins.board.PluginHoneyBoard;
import com.samsung.android.knox.SemPersonaManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import user.GuestUserChecker;

/** The keyboard host drives the plug-in board. */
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
        // the device states the bee test sets (the guest flag stays once set)
        SemEmergencyManager.emergencyMode = false;
        SemPersonaManager.secureFolderIds.clear();
        GuestUserChecker.isGuest = false;
        GuestUserChecker.instance = null;
    }

    /** No enrolled finger: the activation page; offline its button opens the wireless settings, online (not signed in) the vault's sign-up. */
    @Test
    public void noFingerGivesTheActivationPage() {
        View page = host.open("{}", null);
        assertTrue(page instanceof ScrollView);
        page.findViewById(R.id.bt_start_dorronia).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        ((TalrotixPlugIn) host.board).setNetworkAvailable(true);
        page.findViewById(R.id.bt_start_dorronia).performClick();
        assertEquals("com.samsung.android.dorronia.ACTION_SIGNUP", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(!host.board.isNotSupported());
    }

    /** Signed in with a finger: the board lists the vault's items and, on screen after the finger, shows its tabs and rows; a login's password (from its row or its detail pane) is committed decrypted. */
    @Test
    public void boardCommitsADecryptedPasswordAfterTheFinger() {
        signedInVault();
        View shown = onScreen(host.open("{\"editorInputType\":129}", null));
        MainBoard board = (MainBoard) ((TalrotixPlugIn) host.board).getCurrentBoard();
        PassItemAdapter logins = board.adapter.tabs.get(0).adapter;
        assertEquals(Arrays.asList("Mail", "Shop"), Arrays.asList(((PasswordEntry) logins.items.get(0)).title,
                ((PasswordEntry) logins.items.get(1)).title));
        assertEquals(2, board.adapter.tabs.get(1).adapter.items.size()); // the card and the add row
        assertEquals(View.VISIBLE, board.getView().getVisibility());

        assertTrue(SemFingerprintManager.present(2)); // a finger not enrolled: the board stays locked
        idle();
        assertEquals(View.VISIBLE, board.getView().getVisibility());
        assertTrue(SemFingerprintManager.present(1));
        idle();
        assertEquals(View.GONE, board.getView().getVisibility());
        assertTrue(shows(shown, "Tab sign in") && shows(shown, "Tab cards") && shows(shown, "Mail"));
        RecyclerView list = board.adapter.tabs.get(0).recyclerView;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.password_button).performClick();
        idle();
        assertEquals(Arrays.asList("pw-ann"), host.committed);
        // a tap on the other login opens its detail pane, whose password button commits it too
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        board.binding.itemDetailView.password.performClick();
        assertEquals(Arrays.asList("pw-ann", "pw-bob"), host.committed);
        // its delete action, once confirmed, opens the vault's delete; with the wallet migrated, the walletpass link
        delete(board, "com.samsung.android.dorronia.action.DB_DELETE_ITEM", null);
        Bundle migrated = new Bundle();
        migrated.putBoolean("WALLET_MIGRATED", true);
        HostStandIns.vault("com.samsung.android.dorronia.wallet").answer("getWalletMigrated", null, migrated);
        delete(board, "android.intent.action.VIEW", "walletpass");
        // the card's number commits decrypted
        RecyclerView cards = board.adapter.tabs.get(1).recyclerView;
        ((FragmentViewHolder) cards.findViewHolderForAdapterPosition(0)).binding.e.performClick();
        idle();
        assertEquals("4111-1111-1111-1111", host.committed.get(2));
    }

    private void delete(MainBoard board, String action, String scheme) {
        board.adapter.tabs.get(0).adapter.headerView.findViewById(R.id.action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(scheme, started.getData() == null ? null : started.getData().getScheme());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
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

    /** A search board lists the matching login once the finger is verified; a term matching nothing shows the no-result panel. */
    @Test
    public void searchBoardListsTheMatchAfterTheFinger() {
        signedInVault();
        View board = onScreen(host.open("{}", "mail"));
        assertTrue(SemFingerprintManager.present(1));
        idle();
        assertTrue(shows(board, "Mail") && !shows(board, "Shop"));
        host.board.onFinishInputView();
        board = onScreen(host.open("{}", "nomatch"));
        assertTrue(SemFingerprintManager.present(1));
        idle();
        assertTrue(shows(board, app.getString(R.string.no_result)) && !shows(board, "Mail"));
        assertEquals(View.GONE, board.findViewById(R.id.search_list_container).getVisibility()); // nothing covers the panel
    }

    /** The view attached to an activity's window, measured and laid out. */
    private View onScreen(View view) {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        idle();
        return view;
    }

    /** Whether a shown text view in the tree reads text. */
    private static boolean shows(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return view instanceof TextView && view.isShown() && view.getWidth() > 0 && text.contentEquals(((TextView) view).getText());
    }

    /** The bee shows (0) unless the device refuses it: emergency mode 1; DeX, Secure Folder, guest or setup unfinished 2; without fingerprint hardware the board is not supported. */
    @Test
    public void beeVisibilityFollowsTheDevice() {
        PluginHoneyBoard board = host.board;
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        board.updateState("{\"inputBindingUid\":15010123}");
        assertEquals(0, board.getBeeVisibility());
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        SemEmergencyManager.emergencyMode = true;
        assertEquals(1, board.getBeeVisibility());
        SemEmergencyManager.emergencyMode = false;
        board.updateState("{\"isDexMode\":true}");
        assertEquals(2, board.getBeeVisibility());
        board.updateState("{\"inputBindingUid\":15010123}");
        SemPersonaManager.secureFolderIds.add(150);
        assertEquals(2, board.getBeeVisibility());
        SemPersonaManager.secureFolderIds.clear();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        assertEquals(2, board.getBeeVisibility());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        shadowOf(app.getSystemService(UserManager.class)).setIsGuestUser(true);
        GuestUserChecker.instance = null; // the checker caches the user's answer: a guest process gets a fresh one
        assertEquals(2, board.getBeeVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, false);
        assertTrue(board.isNotSupported());
    }

    /** The vault is bound (a first board without a finger), signed in with fingerprint on, holding 2 logins and a card; one finger is enrolled. */
    private void signedInVault() {
        HostStandIns.state("is_signed_in", "true");
        HostStandIns.state("enabled_authenticators", "Fingerprint");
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
