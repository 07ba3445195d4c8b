/*
 * Checks that the SMS permission screen passes on a stored consent resolution and asks for a
 * permission. The test puts a ResolvableApiException in the static
 * FillDefaults.resolvableException and starts the screen with the "exception" extra. It expects
 * the exception's PendingIntent to be copied to FillDefaults.resolutionIntent and the SEND
 * permission to be requested with code 9999. A second start without that extra must finish during
 * create. The screen and the test share state only through these FillDefaults statics.
 */
package com.samsung.android.samsungpassautofill.spass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smscode.FillDefaults;

/** The SMS permission screen starts the stored resolution and asks for the SEND permission. */
@RunWith(RobolectricTestRunner.class)
public class SmsPermissionActivityTest {
    @Test
    public void resolutionThenSendPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_IMMUTABLE is given because a PendingIntent on recent Android must declare whether
        // it can be changed.
        PendingIntent consent = PendingIntent.getActivity(app, 0, new Intent("com.google.android.gms.auth.api.phone.CONSENT"), PendingIntent.FLAG_IMMUTABLE);
        // The Status carries the consent PendingIntent as its resolution, and the screen is
        // expected to read it from there.
        FillDefaults.resolvableException = new ResolvableApiException(new Status(6, "consent required", consent));
        Intent start = new Intent(app, SmsPermissionActivity.class).putExtra("exception", "ApiException");
        SmsPermissionActivity activity = Robolectric.buildActivity(SmsPermissionActivity.class, start).create().get();
        // assertSame requires the very same PendingIntent object, not an equal one.
        assertSame(consent, FillDefaults.resolutionIntent);
        assertEquals(9999, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{"com.google.android.gms.auth.api.phone.permission.SEND"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Without the "exception" extra, the screen has nothing to resolve and must already be
        // finishing after create.
        SmsPermissionActivity other = Robolectric.buildActivity(SmsPermissionActivity.class, new Intent(app, SmsPermissionActivity.class)).create().get();
        assertTrue(other.isFinishing());
    }
}
