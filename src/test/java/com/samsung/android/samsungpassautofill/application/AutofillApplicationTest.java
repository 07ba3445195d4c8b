/*
 * Starts the manifest's AutofillApplication under Robolectric and checks what onCreate sets up:
 * the application context holder, the card-and-shipping flag read from the vault's version, and
 * the diagnostics configuration when the agent package is present. It also checks that onLowMemory
 * empties the drawable cache. Static flags are reset before onCreate is called again so it repeats
 * its setup.
 */
package com.samsung.android.samsungpassautofill.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import analytics.AnalyticsLogger;
import app.inject.AppContextHolder;
import app.util.DrawableCache;
import diagmon.DiagnosticsState;
import diagmonutil.DiagnosticsUtils;
import hosts.HostStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutofillApplicationTest {
    /** The manifest's application starts and is held; the vault's version turns card and shipping on; low memory clears the drawables. */
    @Test
    public void startsAndReadsVaultVersion() {
        // Robolectric builds this application from the manifest and has already run onCreate once.
        AutofillApplication app = (AutofillApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppContextHolder.getAppContext());
        // Version 1.4 leaves card and shipping off and 1.5 turns them on; onCreate is called again
        // after each install because the flag is read there.
        HostStandIns.installPackage(HostStandIns.VAULT, "1.4");
        app.onCreate();
        assertFalse(AutofillApplication.cardShippingSupported);
        HostStandIns.installPackage(HostStandIns.VAULT, "1.5");
        app.onCreate();
        assertTrue(AutofillApplication.cardShippingSupported);

        // Caches a 1 by 1 bitmap drawable under key 7.
        DrawableCache.getInstance().putDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), 7);
        app.onLowMemory();
        // After onLowMemory, key 7 returns null.
        assertNull(DrawableCache.getInstance().getDrawable(7));
    }

    /** With the diagnostics agent installed, the default configuration is recorded and "D" counts as agreed. */
    @Test
    public void diagnosticsAgentGetsAgreedDefaultConfiguration() {
        PackageInfo agent = new PackageInfo();
        agent.packageName = DiagnosticsUtils.AGENT_PACKAGE;
        // Installs the diagnostics agent package, version code 1, so onCreate finds it.
        agent.versionCode = 1;
        agent.applicationInfo = new ApplicationInfo();
        agent.applicationInfo.packageName = agent.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(agent);
        // Reset so onCreate runs its initialization again, starting from configType 1 and no
        // configuration.
        AnalyticsLogger.initialized = false;
        DiagnosticsState.configuration = null;
        DiagnosticsState.configType = 1;

        // Saved and restored around onCreate so any handler installed there does not stay in place
        // for later tests in the same JVM.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeEnvironment.getApplication().onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // onCreate moves configType from 1 to 2 and allows reporting.
        assertEquals(2, DiagnosticsState.configType);
        assertTrue(DiagnosticsState.reportingAllowed);
    }
}
