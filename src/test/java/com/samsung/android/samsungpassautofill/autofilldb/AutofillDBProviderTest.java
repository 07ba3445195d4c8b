/*
 * Queries the manifest-declared provider through the content resolver, addressing paths under one
 * authority prefix. The UPIAccountInfo cursor is expected to carry an isautofillenabled column
 * even though the projection names only alias, and try-with-resources closes it.
 */
package com.samsung.android.samsungpassautofill.autofilldb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AutofillDBProviderTest {
    private static final String BASE = "content://com.samsung.android.samsungpassautofill.provider/";

    /** The manifest's provider answers UPIAccountInfo with one enabled row, other paths with null. */
    @Test
    public void upiAccountInfoIsOneEnabledRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(Uri.parse(BASE + "UPIAccountInfo"), new String[]{"alias"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // getColumnIndexOrThrow makes a missing column fail with an exception rather than read
            // index -1.
            assertEquals("true", c.getString(c.getColumnIndexOrThrow("isautofillenabled")));
        }
        assertNull(resolver.query(Uri.parse(BASE + "UPIAutoFillHint"), null, null, null, null));
    }
}
