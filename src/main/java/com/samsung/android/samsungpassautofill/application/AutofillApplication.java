/*
 * Sets up process-wide services when the application starts, then decides whether card and
 * shipping features are available. onCreate first stores a weak reference to itself in a shared
 * holder. A static flag guards one-time setup: analytics, a default diagnostics configuration
 * built only when none exists and the diagnostics agent package is installed, and an
 * uncaught-exception handler wrapping the previous default handler. Then, on every start, it reads
 * the version name of a companion package to set cardShippingSupported. The low-memory and trim
 * callbacks clear the shared drawable cache.
 */
package com.samsung.android.samsungpassautofill.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import analytics.AnalyticsLogger;

import analyticsconfig.AnalyticsConfig;
import analyticsconfig.AnalyticsSdk;

import app.inject.AppContextHolder;
import app.inject.AutofillBaseApplication;

import app.util.DrawableCache;

import dagger.hilt.android.HiltAndroidApp;

import diagmon.DiagnosticsState;
import diagmon.ReportingExceptionHandler;

import diagmonagreement.AgreementState;

import diagmonconfig.DiagnosticsConfiguration;

import diagmonutil.DiagnosticsUtils;

import logging.FillDefaults;

import java.lang.ref.WeakReference;

import strings.StringHelper;

@HiltAndroidApp
public class AutofillApplication extends AutofillBaseApplication {
    /**
     * Set again on every onCreate: false when the companion package is missing or is a 1.x version
     * below 1.5, true otherwise.
     */
    public static boolean cardShippingSupported = true;

    @Override // app.inject.AutofillBaseApplication, android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Locks the class object, so the swap of the holder's reference is serialized with any
        // other code holding the same lock.
        synchronized (AutofillApplication.class) {
            WeakReference previousContext = AppContextHolder.contextRef;
            AppContextHolder.contextRef = new WeakReference<>(this);
        }
        // Set to true a few lines below, so analytics, diagnostics and handler setup run once per
        // process.
        if (!AnalyticsLogger.initialized) {
            AnalyticsConfig analyticsConfig = new AnalyticsConfig();
            analyticsConfig.trackingId = "YOUR_TRACKING_ID";
            analyticsConfig.version = "4.3.03.8";
            analyticsConfig.enabled = true;
            AnalyticsSdk.init(this, analyticsConfig);
            AnalyticsLogger.initialized = true;
            FillDefaults.init(this, "YOUR_SERVICE_ID");
            int configType = DiagnosticsState.configType;
            // Type 3 is the state the warning names as custom logging; the default configuration
            // is then skipped, but the handler step below still runs.
            if (configType == 3) {
                FillDefaults.warn("setDefaultConfiguration can't be used because CustomLogging is using");
            } else {
                if (DiagnosticsState.configuration == null) {
                    // Stays 0 when the package lookup fails, so a missing agent and a version code
                    // of 0 both take the NO_DMA branch.
                    int versionCode = 0;
                    try {
                        versionCode = getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        FillDefaults.error("DMA Client is not exist");
                    }
                    if (versionCode == 0) {
                        Log.w(DiagnosticsUtils.TAG, "It is not supported : NO_DMA");
                    } else {
                        DiagnosticsConfiguration configuration = new DiagnosticsConfiguration(this);
                        configuration.serviceId = "YOUR_SERVICE_ID";
                        configuration.agreement = "D";
                        // With status 1, the agreement is copied into the agreement state and
                        // checked there; otherwise the configuration's own agreed flag is set
                        // directly.
                        if (DiagnosticsUtils.getDmaStatus(this) == 1) {
                            AgreementState agreementState = (AgreementState) configuration.agreementState;
                            String agreement = (String) configuration.agreement;
                            agreementState.agreement = agreement;
                            // "S" is treated as an agreement of "Y"
                            if ("S".equals(agreement)) {
                                agreementState.agreement = "Y";
                            }
                            // For example, "D" passes as it is and "S" becomes "Y", so both are
                            // agreed; "N" is logged as wrong and an empty value is logged as
                            // empty, and both leave agreed false.
                            if (!((String) agreementState.agreement).isEmpty()) {
                                if (!"Y".equals((String) agreementState.agreement)
                                        && !"D".equals((String) agreementState.agreement)) {
                                    Log.w(DiagnosticsUtils.TAG, "Wrong agreement : " + agreement);
                                    agreementState.agreed = false;
                                } else {
                                    agreementState.agreed = true;
                                }
                            } else {
                                Log.w(DiagnosticsUtils.TAG, "Empty agreement");
                                agreementState.agreed = false;
                            }
                        } else {
                            String str = (String) configuration.agreement;
                            // With the agreement fixed at "D" above, this branch always sets
                            // agreed to true.
                            if ("D".equals(str) || "S".equals(str)) {
                                configuration.agreed = true;
                            } else {
                                configuration.agreed = false;
                            }
                        }
                        // The configuration and type 2 are stored before applyConfiguration is
                        // called.
                        DiagnosticsState.configuration = configuration;
                        DiagnosticsState.configType = 2;
                        FillDefaults.info("setConfiguration type : ".concat(StringHelper.typeName(2)));
                        DiagnosticsState.applyConfiguration();
                    }
                } else {
                    FillDefaults.warn("setDefaultConfiguration is already set");
                }
            }
            // Runs whether or not a configuration was built just above, and warns when none
            // exists.
            try {
                DiagnosticsConfiguration current = DiagnosticsState.configuration;
                if (current == null) {
                    Log.w(DiagnosticsUtils.TAG, "UncaughtExceptionLogging can't be enabled because Configuration is null");
                } else {
                    FillDefaults.init((Context) current.context, (String) current.serviceId);
                    if (DiagnosticsState.configType == 1) {
                        FillDefaults.warn("You first have to call configuration method");
                    } else if (DiagnosticsState.uncaughtLoggingEnabled) {
                        FillDefaults.warn("UncaughtExceptionLogging is already enabled");
                    } else {
                        DiagnosticsState.uncaughtLoggingEnabled = true;
                        // The previous default handler is saved and passed to the new handler
                        // together with the current configuration.
                        DiagnosticsState.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(new ReportingExceptionHandler(this,
                                DiagnosticsState.defaultHandler, DiagnosticsState.configuration));
                    }
                }
            } catch (Exception e) {
                FillDefaults.error("failed to enableUncaughtExceptionLogging" + e);
            }
        }

        // Runs on every onCreate, outside the one-time block.
        Context applicationContext = getApplicationContext();
        try {
            String versionName = applicationContext.getPackageManager()
                    .getPackageInfo("com.samsung.android.dorronia", 0).versionName;
            // The dot is escaped because split takes a regex. "1.4.2" gives major 1 and minor 4,
            // so it is unsupported; "1.5.0" and "2.0.1" are supported.
            int majorVersion = Integer.parseInt(versionName.split("\\.")[0]);
            int minorVersion = Integer.parseInt(versionName.split("\\.")[1]);
            // Versions below 1.5 have no card and shipping info
            if (majorVersion == 1 && minorVersion < 5) {
                Log.d("AutofillApplication", "don't support Card and Shipping info");
                cardShippingSupported = false;
            } else {
                cardShippingSupported = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("AutofillApplication", "Cannot check package name: " + e.toString());
            cardShippingSupported = false;
        }
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public final void onLowMemory() {
        super.onLowMemory();
        // Frees cached drawables so they can be collected when the system is low on memory.
        DrawableCache.getInstance().clear();
    }

    @Override // android.app.Application, android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears the cache at every trim level, since level is never checked.
        DrawableCache.getInstance().clear();
    }
}
