/*
 * Checks that two screens act only as pass-throughs: each starts a vault page and finishes while
 * it is being created. The excluded-apps screen must send the vault's excluded-list action with
 * block_list_type "app". The home screen must open the vault's launcher activity. The test
 * registers that activity in the shadow package manager before building the home screen, so the
 * activity can be found when the screen looks it up.
 */
package com.samsung.android.samsungpassautofill.spass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import hosts.HostStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TrampolineScreensTest {
    /**
     * Builds the screen only up to create, asserts that it is already finishing, and returns the
     * next intent the application recorded. Reading an intent removes it from that record, so each
     * call returns the start made by its own screen.
     */
    private static Intent started(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The excluded-apps and home screens open the vault's pages and close. */
    @Test
    public void screensOpenTheVaultPages() {
        Intent excluded = started(DorroNiaExcludedAppListActivity.class);
        assertEquals("com.samsung.android.dorronia.ACTION_EXCLUDED_LIST", excluded.getAction());
        assertEquals("app", excluded.getStringExtra("block_list_type"));

        // The vault package must be installed before its main activity and filter are added to the
        // package manager.
        HostStandIns.installPackage(HostStandIns.VAULT, "1.0");
        ComponentName main = new ComponentName(HostStandIns.VAULT, HostStandIns.VAULT + ".MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the activity does not give it an intent filter, so the MAIN/LAUNCHER filter
        // is added separately on the next line.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The home screen's intent must name exactly the registered component.
        assertEquals(main, started(DorroNiaHomeActivity.class).getComponent());
    }
}
