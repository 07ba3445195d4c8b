/*
 * Returns a saved username and password to a credential-manager get request. onCreate gets the
 * PassController and starts it with a PassAuthCallback. The static returnStoredPassword reads the
 * request and username from the intent. It looks up the first non-blacklisted login saved for that
 * username and the calling package, decrypts its password and refreshes its modified_time. It then
 * returns a CredentialPayload with RESULT_OK; a missing row or any exception gives
 * RESULT_CANCELED.
 */
package com.samsung.android.samsungpassautofill.passkey

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.service.credentials.GetCredentialRequest
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.Api33Impl

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import result.ResultExtra

import app.callback.CallbackDispatcher
import app.credentials.CredentialPayload
import app.auth.handler.PassAuthCallback
import app.autofill.util.CommonUtil
import app.autofill.util.PassController
import app.passkey.util.PasskeyUtil
import app.provider.PassProviderContract

class GetPasswordActivity : ComponentActivity() {
    /**
     * Set in onCreate. returnStoredPassword reads it through the activity it is given, so it must
     * run after onCreate.
     */
    lateinit var passController: PassController

    @JvmField
    val passwordLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackDispatcher(4, this) as ActivityResultCallback<ActivityResult>,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate ConfirmPasswordActivity keyvault")
        passController = PassController.getInstance(getApplicationContext())
        passController.initializePass(PassAuthCallback(this, 2))
    }

    companion object {
        private const val TAG = "[SPAF]GetPasswordActivity"

        @JvmStatic
        fun returnStoredPassword(getPasswordActivity: GetPasswordActivity) {
            if (getPasswordActivity.intent.extras == null) Log.i(TAG, "Extras is null")

            val myExtras = getPasswordActivity.intent.extras
            val requestParams =
                Api33Impl.q(getPasswordActivity.intent, GetCredentialRequest::class.java) as GetCredentialRequest?
            if (myExtras != null && requestParams?.callingAppInfo == null) {
                Log.i(TAG, "cp null")
            }
            if (requestParams == null) {
                Log.i(TAG, "requestParams is null")
                return
            } else {
                Log.i(TAG, "requestParams is not null")
            }

            val resultIntent = Intent()
            val username = getPasswordActivity.intent.getStringExtra("username")

            try {
                var credential = ""
                var found = false
                // The three values match the three placeholders in the selection below, in order.
                // The username is encrypted with simpleEncrypt because the stored column holds
                // encrypted text, and "0" restricts rows to blacklisted_by_user equal to 0.
                val args =
                    arrayOf(
                        getPasswordActivity.passController.simpleEncrypt(username),
                        requestParams.callingAppInfo.packageName,
                        "0",
                    )
                // Probes whether the Pass DB has the digital asset link column
                var easySignInUriUpdateNeeded = false
                // A trial query with the digital-asset-link columns. If the provider throws, the
                // flag stays false and the plain column list is used. A null cursor without an
                // exception still sets the flag, and the cursor is closed in every case.
                var cur: Cursor? = null
                try {
                    cur =
                        getPasswordActivity.contentResolver.query(
                            PassProviderContract.easySignInUri,
                            PassProviderContract.loginColumnsWithDigitalAssetLink,
                            null,
                            null,
                            null,
                        )
                    easySignInUriUpdateNeeded = true
                    Log.i(TAG, "has DAL field in Pass DB")
                } catch (e: Exception) {
                    Log.i(TAG, "no DAL field in Pass DB")
                } finally {
                    cur?.close()
                }
                val columnList =
                    if (easySignInUriUpdateNeeded) {
                        PassProviderContract.loginColumnsWithDigitalAssetLink
                    } else {
                        PassProviderContract.loginColumns
                    }
                // Sorting by title means that when several rows match, the first one
                // alphabetically is returned.
                val cursorLogin =
                    getPasswordActivity.contentResolver.query(
                        PassProviderContract.easySignInUri,
                        columnList,
                        "username_value= ? AND package_name= ? AND blacklisted_by_user = ?",
                        args,
                        "title ASC",
                    )
                cursorLogin?.use {
                    Log.i(TAG, "requestParams is null = " + it.count)
                    if (it.count > 0) {
                        found = true
                        it.moveToFirst()
                        // getColumnIndexOrThrow throws if the column is missing, which leads to
                        // the cancelled result in the outer catch.
                        val passwordIndex = it.getColumnIndexOrThrow("password_value")
                        val password = it.getBlob(passwordIndex)
                        // The stored password is a blob. It is Base64-encoded because
                        // decryptPassword takes text.
                        val passwordEnc = CommonUtil.encodeBase64(password)
                        credential = getPasswordActivity.passController.decryptPassword(passwordEnc)
                        val cv = ContentValues()
                        cv.put("modified_time", System.currentTimeMillis())
                        // The update uses the same selection, so every matching row gets the new
                        // modified_time, not only the one returned.
                        getPasswordActivity.contentResolver.update(
                            PassProviderContract.easySignInUri,
                            cv,
                            "username_value= ? AND package_name= ? AND blacklisted_by_user = ?",
                            args,
                        )
                    }
                }
                // found also stays false when the query returns a null cursor.
                if (!found) {
                    getPasswordActivity.setResult(Activity.RESULT_CANCELED)
                    getPasswordActivity.finish()
                    return
                }
                // username.toString() turns a missing extra into the text "null" in the payload.
                val createPublicKeyCredentialResponse = CredentialPayload(username.toString(), credential)
                PasskeyUtil.setGetCredentialResponse(
                    resultIntent,
                    ResultExtra(createPublicKeyCredentialResponse),
                )
                getPasswordActivity.setResult(Activity.RESULT_OK, resultIntent)
                getPasswordActivity.finish()
            } catch (e: Exception) {
                // Failures are logged, the result is set to cancelled and the activity is finished.
                Log.i(TAG, "Exception: ${e.message}")
                getPasswordActivity.setResult(Activity.RESULT_CANCELED)
                getPasswordActivity.finish()
            }
        }
    }
}
