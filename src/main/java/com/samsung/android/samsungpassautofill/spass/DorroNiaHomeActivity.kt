/*
 * Opens the launcher entry of an external package and finishes straight away. It logs, rather than
 * fails, when there is no launch intent or the launch is not handled.
 */
package com.samsung.android.samsungpassautofill.spass

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.util.Log

class DorroNiaHomeActivity : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val launchIntent = packageManager.getLaunchIntentForPackage("com.samsung.android.dorronia")
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // activity.
            if (launchIntent != null) {
                startActivity(launchIntent)
            } else {
                Log.e("[SPAF]HomeActivity", "Cannot found Samsung Pass launch intent")
            }
        } catch (e: ActivityNotFoundException) {
            Log.e("[SPAF]HomeActivity", "Cannot launch Samsung Pass: $e")
        }
        finish()
    }
}
