package com.samsung.android.samsungpassautofill.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import analyticsconfig.AnalyticsSdk;
import hosts.HostStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutofillSaveDialogReceiverTest {
    private static final String ACTION = "com.samsung.android.intent.action.AUTOFILL_SAVE_";

    /** J7: "never" stores the package's block entry in the vault; reject and cancel log PS0140. */
    @Test
    public void neverBlocksThePackageAndRejectLogs() {
        HostStandIns.installVault("3.0");
        Application app = RuntimeEnvironment.getApplication();
        AutofillSaveDialogReceiver receiver = new AutofillSaveDialogReceiver();
        receiver.onReceive(app, new Intent(ACTION + "BOTH").putExtra("pkg_name", "com.example.shop"));
        assertTrue(receiver.saveStore.isBlockListedPackage("com.example.shop"));
        assertFalse(receiver.saveStore.isBlockListedPackage("com.example.other"));
        receiver.onReceive(app, new Intent(ACTION + "REJECTED"));
        assertEquals("PS0140", AnalyticsSdk.queue.getLast().get("en"));
    }
}
