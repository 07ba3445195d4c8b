/*
 * Creates broadcast IntentSenders for three save-dialog outcomes (cancel, reject, never) and
 * receives those same broadcasts to record analytics. For the never outcome it also stores an
 * entry for the app package. Each sender targets an action string that onReceive matches. The
 * never sender carries the package name as the pkg_name extra, which onReceive reads back.
 * onReceive calls ensureInitialized before anything else, because saveStore stays null until that
 * first call resolves it from the app's singleton component.
 */
package com.samsung.android.samsungpassautofill.parser;

import app.autofill.ComponentProvider;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.samsung.android.samsungpassautofill.model.FieldCollection;

import java.util.HashMap;
import java.util.LinkedHashMap;

import autofill.data.AutofillRepo;

import app.autofill.util.CommonUtil;

import app.inject.SingletonComponentImpl;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import analytics.AnalyticsLogger;

public class AutofillSaveDialogReceiver extends BroadcastReceiver {

    public static final int NO_ACTION_CODE;
    /**
     * Volatile so that the unlocked first check in ensureInitialized sees the true written inside
     * the lock, together with the saveStore written before it.
     */
    public volatile boolean initialized = false;
    public final Object lock = new Object();
    /**
     * Null until ensureInitialized runs; only the never branch of onReceive uses it.
     */
    public AutofillRepo saveStore;

    /**
     * Maps value to a broadcast back to this app: 0 gives the canceled action, 1 the rejected
     * action, and 999 the save-both action with strPkgName as pkg_name. Any other value, for
     * example 2, returns null. Each sender uses request code 0 with FLAG_CANCEL_CURRENT, so
     * building a new one cancels an earlier sender for the same action. Extras do not count when
     * PendingIntents are matched, so an older never sender holding another package is cancelled
     * too.
     */
    public static IntentSender buildResultIntent(int value, Context context, String strPkgName) {
        if (value == 0) {
            Log.e("[SPAF]AutofillSaveDialogReceiver", "Register Cancel!!! value : " + value);
            Intent cancelIntent = new Intent("com.samsung.android.intent.action.AUTOFILL_SAVE_CANCELED");
            // setPackage limits delivery to this app's own package, where this receiver handles
            // the action.
            cancelIntent.setPackage(context.getPackageName());
            return PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
        } else if (value == 1) {
            Log.e("[SPAF]AutofillSaveDialogReceiver", "Register Reject!!! value : " + value);
            Intent rejectIntent = new Intent("com.samsung.android.intent.action.AUTOFILL_SAVE_REJECTED");
            rejectIntent.setPackage(context.getPackageName());
            return PendingIntent.getBroadcast(context, 0, rejectIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
        } else if (value != 999) {
            return null;
        } else {
            Log.e("[SPAF]AutofillSaveDialogReceiver", "Register Never!!! value : " + value);
            Intent neverAutofillIntent = new Intent("com.samsung.android.intent.action.AUTOFILL_SAVE_BOTH");
            neverAutofillIntent.setPackage(context.getPackageName());
            neverAutofillIntent.putExtra("pkg_name", strPkgName);
            return PendingIntent.getBroadcast(context, 0, neverAutofillIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
        }
    }

    // Lazily resolves the dependencies once, guarded by double-checked locking.
    public final void ensureInitialized(Context context, Intent intent) {
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    // saveStore is assigned before initialized becomes true, so no thread can pass
                    // the first check and then read a null saveStore.
                    this.saveStore = ((SingletonComponentImpl) (ComponentProvider) BroadcastReceiverComponentManager.generatedComponent(context)).createDependencies();
                    this.initialized = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        char actionIndex;
        // Initialization runs even when the action turns out to be null, so later broadcasts skip
        // the lock.
        ensureInitialized(context, intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // String switch on hashCode, then equals. A matching hash with different text, or an
        // unknown hash, leaves actionIndex at 65535, the char form of -1, which lands in the
        // unhandled log branch.
        switch (action.hashCode()) {
            case -1289762311:
                if (action.equals("com.samsung.android.intent.action.AUTOFILL_SAVE_REJECTED")) {
                    actionIndex = 0;
                    break;
                }
                actionIndex = 65535;
                break;
            case -804439532:
                if (action.equals("com.samsung.android.intent.action.AUTOFILL_SAVE_CANCELED")) {
                    actionIndex = 1;
                    break;
                }
                actionIndex = 65535;
                break;
            case 1526328956:
                if (action.equals("com.samsung.android.intent.action.AUTOFILL_SAVE_BOTH")) {
                    actionIndex = 2;
                    break;
                }
                actionIndex = 65535;
                break;
            default:
                actionIndex = 65535;
                break;
        }
        // Reject and cancel record the same analytics event with no detail; only the never branch
        // writes data.
        if (actionIndex == 0) {
            Log.e("[SPAF]AutofillSaveDialogReceiver", "Receive REJECTED!!!");
            AnalyticsLogger.logEvent("PS9999", "PS0140");
        } else if (actionIndex == 1) {
            Log.e("[SPAF]AutofillSaveDialogReceiver", "Receive CANCELED!!!");
            AnalyticsLogger.logEvent("PS9999", "PS0140");
        } else if (actionIndex != 2) {
            Log.i("[SPAF]AutofillSaveDialogReceiver", "No handle this action: " + action);
        } else {
            Log.e("[SPAF]AutofillSaveDialogReceiver", "Receive NEVER!!!");
            // pkg_name comes from the extra that buildResultIntent sets for value 999.
            String strPkgName = intent.getStringExtra("pkg_name");
            // The entry holds the package, no fields (an empty LinkedHashMap), the package's icon
            // and a true flag, and is saved through saveStore.
            FieldCollection fieldCollection = new FieldCollection(strPkgName, null, new LinkedHashMap(), CommonUtil.getAppIcon(context, strPkgName), true);
            this.saveStore.saveFilledAutofillFieldCollection(fieldCollection);
            HashMap<String, String> detailMap = new HashMap<>();
            detailMap.put("0001", "2");
            AnalyticsLogger.logEventWithDetail("PS9999", "PS0141", detailMap);
        }
    }

    static {
        NO_ACTION_CODE = 0;
    }
}
