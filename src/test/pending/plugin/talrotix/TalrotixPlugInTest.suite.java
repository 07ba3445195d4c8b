package com.samsung.android.samsungpassautofill.plugin.talrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ScrollView;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.honeyboard.host.HoneyBoardHost;
import com.samsung.android.samsungpassautofill.R;

import hosts.HostStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J16: the keyboard host drives the plug-in board. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalrotixPlugInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HoneyBoardHost host = new HoneyBoardHost();

    @Before
    public void setUp() throws Exception {
        HostStandIns.installVault("1.0");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        host.load(app, app, TalrotixPlugIn.class.getName());
    }

    /** No enrolled finger: the activation page; offline its button opens the wireless settings, online (not signed in) the vault's sign-up. */
    @Test
    public void noFingerGivesTheActivationPage() {
        SemFingerprintManager.enrolled.clear();
        View page = host.open("{}", null);
        assertTrue(page instanceof ScrollView);
        page.findViewById(R.id.bt_start_dorronia).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        ((TalrotixPlugIn) host.board).setNetworkDialogVisible(true);
        page.findViewById(R.id.bt_start_dorronia).performClick();
        assertEquals("com.samsung.android.dorronia.ACTION_SIGNUP", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(!host.board.isNotSupported());
    }
}
