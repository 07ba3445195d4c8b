/*
 * Runs the update manager's check under Robolectric against a local UpdateServer whose per-package
 * versions each test sets. setUp fixes the installed versionCode at 300 and clears the manager's
 * static state; checkAgainst triggers a check and waits on the log for it to finish. Each test
 * then reads the manager's fields, the server's request count and the UpdateActivity's dialog.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.stub.UpdateActivity;
import com.sec.android.app.samsungapps.UpdateServer;

import events.AutofillEvent;
import hosts.HostStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The update check against the store's server stand-in, and the prompt it leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String TAG = "[SPAF]UpdateManager";
    private Application app;
    private UpdateServer server;

    @Before
    public void setUp() throws Exception {
        server = new UpdateServer();
        System.setProperty("spaf.update.url", server.url());
        app = RuntimeEnvironment.getApplication();
        HostStandIns.installVault("1.5");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e0a1b2c3d4e5f60");
        // Installed versionCode 300 is the baseline: a held version of 400 or 300100 is newer,
        // while 300 is equal.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 300;
        // Static state survives between tests, so the singleton and stored version are cleared for
        // a fresh start.
        UpdateManager.instance = null;
        UpdateManager.autofillVersion = 0;
    }

    @After
    public void tearDown() {
        server.stop();
        UpdateManager.passVersion = 0; // the vault's update found here would prompt in later tests
    }

    /** The server's reply about this app, once the check has handled it. */
    private void checkAgainst(long heldVersion) throws InterruptedException {
        server.versions.put(app.getPackageName(), heldVersion);
        UpdateManager.getInstance().checkUpdate(new AutofillEvent());
        // Polls up to 200 times at 50 ms, about ten seconds, until a log line names this package
        // followed by " on".
        for (int i = 0; i < 200 && count(app.getPackageName() + " on") == 0; i++) {
            Thread.sleep(50);
        }
        // Exactly one request, so the check made one round trip.
        assertEquals(1, server.requests);
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long count(String message) {
        // Counts by substring, so a message repeated across checks adds up.
        return ShadowLog.getLogsForTag(TAG).stream().filter(l -> l.msg.contains(message)).count();
    }

    @Test
    public void newerVersionPromptsAndOpensTheStore() throws Exception {
        server.versions.put(HostStandIns.VAULT, 430200000L);
        // Held 400 exceeds the installed 300, so an update is needed; the vault version held on
        // the server is recorded in passVersion too.
        checkAgainst(400);
        assertTrue(UpdateManager.getInstance().isUpdateNeeded(app));
        assertEquals(430200000L, UpdateManager.passVersion);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // Building the activity shows the prompt, whose title has the app name formatted in.
        assertEquals(app.getString(R.string.check_update_popup_title, app.getString(R.string.samsung_pass)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the store's product page for this package.
        assertEquals("samsungapps://ProductDetail/" + app.getPackageName() + "?source=DorroNia&fsOrigin=stubUpdateCheck&fsUpdateType=ocd",
                shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    /** A '1' in the versionCode's third-last digit forces the update: dismissing the prompt finishes the caller. */
    @Test
    public void forcedVersionFinishesTheCallerWhenDismissed() throws Exception {
        // 300100 is also above 300, so an update is needed and its type is recorded as 2.
        checkAgainst(300100);
        assertTrue(UpdateManager.getInstance().isUpdateNeeded(app));
        assertEquals(2, UpdateManager.getInstance().currentUpdateType);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    /** The installed version is current: no prompt; a second check within two days, or one without a network, sends nothing. */
    @Test
    public void currentVersionAndTheTwoDayAndNetworkRules() throws Exception {
        checkAgainst(300);
        assertFalse(UpdateManager.getInstance().isUpdateNeeded(app));

        // An immediate second check falls within two days of the first and is declined.
        UpdateManager.getInstance().checkUpdate(new AutofillEvent());
        assertEquals(1, count("checkUpdate not required"));
        // Clearing the last check time lifts the two-day rule, so only the inactive network
        // declines the next check.
        StubUtil.putLongPref(app, "last_checking_time_server", 0L);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        UpdateManager.getInstance().checkUpdate(new AutofillEvent());
        assertEquals(2, count("checkUpdate not required"));
        // Waits so that any background request would have reached the server before the count is
        // read.
        Thread.sleep(200);
        assertEquals(1, server.requests);
    }
}
