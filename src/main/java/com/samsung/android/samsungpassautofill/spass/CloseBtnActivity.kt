/*
 * A screen with no UI that logs analytics for the current autofill type and finishes at once. When
 * it is launched as a close button, it also records in preferences how many times, and when, the
 * user closed the prompt for that type. Type 2 maps to credit-card keys and type 1 to profile
 * keys. Any other non-negative type maps to sign-in keys.
 */
package com.samsung.android.samsungpassautofill.spass

import android.app.Activity
import android.os.Bundle
import android.util.Log
import analytics.AnalyticsLogger
import preferences.PreferencesProvider
import app.autofill.util.CommonUtil

class CloseBtnActivity : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[SPAF]CloseBtnActivity", "onCreate")
        val autofillType = CommonUtil.autofillType
        // A missing extra defaults to false, so no counters change unless the caller explicitly
        // marks this launch as a close.
        val isCloseButton = intent.getBooleanExtra("is_close_button", false)
        if (intent.getBooleanExtra("is_restoring_smart_switch", false)) {
            AnalyticsLogger.logEvent("PS9999", "PS0349")
        }
        if (autofillType == 1) {
            AnalyticsLogger.logEvent("PS9995", "PS0328")
        } else if (autofillType == 2) {
            AnalyticsLogger.logEvent("PS9992", "PS0317")
        }
        if (isCloseButton) {
            // Negative types are only logged. For example, type 0 writes the sign-in keys, while
            // -1 writes nothing.
            if (autofillType >= 0) {
                val context = applicationContext
                val preferences = PreferencesProvider.getPreferences(context)
                val str = if (autofillType == 2) "close_cnt_creditcard" else if (autofillType == 1) "close_cnt_profile" else "close_cnt_signin"
                // An absent key reads as 0, so the first close stores 1.
                val count = preferences.getInt(str, 0) + 1
                val currentTimeMillis = System.currentTimeMillis()
                val sharedPreferences1 = PreferencesProvider.getPreferences(context).edit()
                val str2 = if (autofillType == 2) "close_cnt_creditcard" else if (autofillType == 1) "close_cnt_profile" else "close_cnt_signin"
                sharedPreferences1.putInt(str2, count)
                // apply() writes asynchronously. The count and the time go through two separate
                // editors, so they are committed as two independent edits.
                sharedPreferences1.apply()
                val sharedPreferences2 = PreferencesProvider.getPreferences(context).edit()
                val str3 = if (autofillType == 2) "close_time_creditcard" else if (autofillType == 1) "close_time_profile" else "close_time_signin"
                sharedPreferences2.putLong(str3, currentTimeMillis)
                sharedPreferences2.apply()
                Log.i("[SPAF]CloseBtnActivity", "setUserCloseToPref() / type=$autofillType, count=$count")
            } else {
                Log.e("[SPAF]CloseBtnActivity", "setUserCloseToPref() / err type = $autofillType")
            }
        }
        // Finishes on every path, whether or not anything was recorded.
        finish()
    }

    public override fun onDestroy() {
        super.onDestroy()
        Log.i("[SPAF]CloseBtnActivity", "onDestroy")
    }

    public override fun onResume() {
        super.onResume()
        Log.i("[SPAF]CloseBtnActivity", "onResume")
    }
}
