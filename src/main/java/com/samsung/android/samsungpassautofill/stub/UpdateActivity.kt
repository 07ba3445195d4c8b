/*
 * Shows an update dialog from the shared UpdateManager in a title-less activity, dismisses it on
 * pause, and clears the manager's click listener on destroy. onCreate and onDestroy each create
 * and store UpdateManager.instance when it is null, so either one may run first.
 */
package com.samsung.android.samsungpassautofill.stub

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import app.auth.handler.DialogClickHandler
import app.update.UpdateManager

class UpdateActivity : Activity() {
    companion object {
        const val defaultFlag = 0
    }
    var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Feature 1 is Window.FEATURE_NO_TITLE, and requestWindowFeature must be called before any
        // content view is set.
        requestWindowFeature(1)
        var updateManager: UpdateManager? = UpdateManager.instance
        if (updateManager == null) {
            updateManager = UpdateManager()
            UpdateManager.instance = updateManager
        }
        val listener = DialogClickHandler(2, this)
        this.dialog = updateManager.showUpdateDialog(this, listener)
    }

    override fun onPause() {
        super.onPause()
        this.dialog?.dismiss()
        this.dialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        var updateManager: UpdateManager? = UpdateManager.instance
        if (updateManager == null) {
            updateManager = UpdateManager()
            UpdateManager.instance = updateManager
        }
        updateManager.dialogClickListener = null
    }
}
