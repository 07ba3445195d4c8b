/*
 * Calls onReceive directly on a new AutofillSaveDialogReceiver with the save action suffixed
 * REJECTED, after installing the vault app at "3.0", and reads the event name under "en" from the
 * shared analytics queue.
 */
package com.samsung.android.samsungpassautofill.parser;

import static org.junit.Assert.assertEquals;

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

    /** Reject logs PS0140 ("never" after a fill: AutofillFillTest). */
    @Test
    public void rejectLogs() {
        HostStandIns.installVault("3.0");
        Application app = RuntimeEnvironment.getApplication();
        AutofillSaveDialogReceiver receiver = new AutofillSaveDialogReceiver();
        receiver.onReceive(app, new Intent(ACTION + "REJECTED"));
        // getLast reads the newest event, so earlier queued events do not affect the check.
        assertEquals("PS0140", AnalyticsSdk.queue.getLast().get("en"));
    }
}
