/*
 * A trampoline that logs an analytics event and asks an external app to show its excluded-app
 * list, then finishes immediately. It sends a package-scoped action with block_list_type set to
 * app.
 */
package com.samsung.android.samsungpassautofill.spass

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import analytics.AnalyticsLogger

class DorroNiaExcludedAppListActivity : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[SPAF]DorroNiaExcludedAppListActivity", "onCreate")
        AnalyticsLogger.logEventWithParams("PS9986", "PS0288", mapOf("0005" to "1"))
        try {
            val intent = Intent("com.samsung.android.dorronia.ACTION_EXCLUDED_LIST", Uri.parse("package:com.samsung.android.samsungpassautofill"))
            intent.putExtra("block_list_type", "app")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("[SPAF]DorroNiaExcludedAppListActivity", "Cannot launch Samsung Pass Excluded app list activity: $e")
        }
        finish()
    }
}
