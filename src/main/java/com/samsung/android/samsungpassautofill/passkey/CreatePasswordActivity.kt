/*
 * Saves a password credential created for a calling app. onCreate gets the shared PassController
 * and starts its initialization with a create-flow callback. savePasswordCredential builds a row
 * from the username, the password bytes, the app label and the app URI. It inserts the row through
 * the provider only when the caller's signature hash is non-empty.
 */
package com.samsung.android.samsungpassautofill.passkey

import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import app.autofill.util.CommonUtil
import app.autofill.util.PassController
import app.passkey.callback.CreateFlowCallback
import app.request.ConstantNames
import app.provider.PassProviderContract

class CreatePasswordActivity : ComponentActivity() {
    companion object {
        private const val TAG = "[SPAF]CreatePasswordActivity"

        @JvmStatic
        fun savePasswordCredential(
            activity: CreatePasswordActivity, id: String, password: ByteArray, packageName: String,
        ) {
            activity.apply {
                Log.i(TAG, "callingPackage: $packageName")

                val values = ContentValues().apply {
                    put("username_value", id)
                    put("password_value", password)
                    put("title", CommonUtil.getAppLabelString(activity, packageName))
                    put("app_name", CommonUtil.getAppLabelString(activity, packageName))
                    val appUri: String? = CommonUtil.buildAppUri(activity, packageName)
                    put("host_url", appUri)
                    put("origin_url", appUri)
                    put("package_name", packageName)
                    put("source_type", 2)
                }
                // A failed signature lookup is logged and becomes an empty hash, which skips the
                // insert below without any error reaching the caller.
                val sigHash = try {
                    CommonUtil.getSignatureHash(activity, packageName)
                } catch (e: Exception) {
                    ConstantNames.logError("No valid signature: ", e, TAG)
                    ""
                }
                // A credential is stored only when it can be bound to the package's signature
                // hash.
                if (!TextUtils.isEmpty(sigHash)) {
                    values.put("package_signature", sigHash)
                    contentResolver.insert(
                        PassProviderContract.easySignInUri,
                        values
                    )
                }
            }
        }
    }

    /**
     * Set in onCreate; savePasswordCredential reads only the activity context, not this field.
     */
    lateinit var passController: PassController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passController = PassController.getInstance(applicationContext)
        passController.initializePass(CreateFlowCallback(this@CreatePasswordActivity, 1))
    }
}
