/*
 * Handles a resolvable error from an SMS code client held in FillDefaults. When launched with
 * exception set to ApiException, it starts the error's resolution pending intent and also requests
 * the SEND permission, both with request code 9999. A granted permission makes it query the stored
 * client's permission state. A denial delivers a null result to the stored fill callback. All
 * other paths end with finishAndRemoveTask.
 */
package com.samsung.android.samsungpassautofill.spass

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import app.talrotix.FunctionAdapter
import smscode.FillDefaults
import app.autofill.board.ResultLambda

class SmsPermissionActivity : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[SPAF]SmsPermissionActivity", "onCreate")
        val exceptionType = intent.getStringExtra("exception")
        // Any other exception value, or a missing one, goes straight to finishing.
        if (exceptionType != null && exceptionType == "ApiException") {
            val result = FillDefaults.resolvableException
            if (result != null) {
                try {
                    // Pending intent carried by the status of the resolvable exception
                    val pendingIntent = result.resolution
                    if (pendingIntent != null) {
                        // The pending intent is kept in FillDefaults before it is launched.
                        FillDefaults.rememberIntent(pendingIntent)
                        val intentSender = pendingIntent.intentSender
                        startIntentSenderForResult(intentSender, 9999, null, 0, 0, 0)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    Log.e("[SPAF]SmsPermissionActivity", "Resolvable Exception")
                    e.printStackTrace()
                }
                // The permission is requested even when there was no resolution or its launch
                // failed. The return keeps the activity alive until the permission result arrives.
                requestPermissions(arrayOf("com.google.android.gms.auth.api.phone.permission.SEND"), 9999)
                return
            }
        }
        Log.i("[SPAF]SmsPermissionActivity", "ResolvableApiException: else")
        finishAndRemoveTask()
    }

    public override fun onDestroy() {
        super.onDestroy()
        Log.i("[SPAF]SmsPermissionActivity", "onDestroy")
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 9999) {
            // Granted means the first entry is not -1 (PERMISSION_DENIED). An empty array, as when
            // the request is cancelled, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] != -1) {
                Log.i("[SPAF]SmsPermissionActivity", "onRequestPermissionsResult granted")
                val client = FillDefaults.smsClient
                if (client != null) {
                    val task = client.checkPermissionState()
                    // The success listener is attached, and the activity finishes without waiting
                    // for the task to complete.
                    val resultLambda = ResultLambda(2, client, this)
                    task.addOnSuccessListener(FunctionAdapter(15, resultLambda))
                    finishAndRemoveTask()
                } else {
                    Log.e("[SPAF]SmsPermissionActivity", "SmsCodeAutofillClient is null")
                    finishAndRemoveTask()
                }
            } else {
                Log.i("[SPAF]SmsPermissionActivity", "onRequestPermissionsResult denied")
                returnNullResult()
                finishAndRemoveTask()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        Log.i("[SPAF]SmsPermissionActivity", "onResume")
    }

    companion object {
        @JvmStatic
        fun returnNullResult() {
            if (FillDefaults.fillCallback != null) {
                Log.e("[SPAF]SmsPermissionActivity", "returnNullResult")
                try {
                    FillDefaults.fillCallback!!.onSuccess(null)
                } catch (e: IllegalStateException) {
                    Log.w("[SPAF]SmsPermissionActivity", "returnNullResult $e")
                }
            }
        }
    }
}
