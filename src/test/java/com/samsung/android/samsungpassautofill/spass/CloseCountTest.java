/*
 * Checks that closing the sign-up offer hides it for a day at first, and hides it for good from
 * the third close. Each close is a CloseBtnActivity created with the "is_close_button" extra. The
 * default shared preferences carry the close state from one creation to the next within the test.
 * The day window is tested by backdating the stored "close_time_signin" value rather than by
 * moving the clock.
 */
package com.samsung.android.samsungpassautofill.spass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.autofill.util.CommonUtil;

import com.samsung.android.samsungpassautofill.AutofillServiceMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloseCountTest {
    /** One close hides the sign-up offer for a day; the third close hides it for good. */
    @Test
    public void offerStopsAfterThreeCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 0 is set before the first close and is also the type every isUserClosed call below
        // asks about.
        CommonUtil.setAutofillType(0);
        Intent close = new Intent(app, CloseBtnActivity.class).putExtra("is_close_button", true);
        Robolectric.buildActivity(CloseBtnActivity.class, close).create();
        assertTrue(AutofillServiceMain.isUserClosed(app, 0));
        // 86,400,001 ms is one day (86,400,000 ms) plus one millisecond, so the backdated close
        // falls just outside a one-day window.
        long dayAgo = System.currentTimeMillis() - 86_400_001L;
        // commit() writes synchronously, so the next check already reads the backdated time.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("close_time_signin", dayAgo).commit();
        assertFalse(AutofillServiceMain.isUserClosed(app, 0));
        // The second and third closes reuse the same intent; with the first, that makes three.
        Robolectric.buildActivity(CloseBtnActivity.class, close).create();
        Robolectric.buildActivity(CloseBtnActivity.class, close).create();
        // Backdating again shows that, after three closes, an old close time no longer reopens the
        // offer.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("close_time_signin", dayAgo).commit();
        assertTrue(AutofillServiceMain.isUserClosed(app, 0));
    }
}
