/*
 * Answers a credential-manager request to sign in with a stored passkey. onCreate sets up
 * sPassController and starts it with a PasskeySetupCallback. processGetRequest reads the request
 * bundle from the intent and finds the stored passkey row by its encrypted credential id. It then
 * decrypts the private key and user fields and passes them to authenticateWithFido2. That method
 * fills the shared requestOptionsBuilder and gives the signing PendingIntent to a
 * PendingIntentCallback. Both methods use the lateinit sPassController, so they must only run
 * after onCreate has set it.
 */
package com.samsung.android.samsungpassautofill.passkey

import android.content.ContentValues
import android.os.Bundle
import android.service.credentials.CallingAppInfo
import android.service.credentials.GetCredentialRequest
import android.util.Base64
import android.util.Log

import androidx.activity.Api33Impl
import androidx.fragment.app.FragmentActivity

import androidx.activity.result.contract.ActivityResultContracts

import app.passkey.callback.ActivityResultHandler
import app.passkey.callback.ConsumerAdapter
import app.passkey.callback.PasskeySetupCallback
import app.passkey.callback.PendingIntentCallback

import app.passkey.util.PasskeyUtil
import app.provider.PassProviderContract
import app.autofill.util.PassController

import com.samsung.android.authfw.domain.common.shared.message.fromJson
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorErrorResponse
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialDescriptor
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRequestOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialType
import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient
import com.samsung.android.authfw.sdk.fido2.api.Fido2
import com.samsung.android.samsungpassautofill.R

import logging.AppLogger

import java.util.ArrayList

import org.json.JSONObject

class GetPasskeyActivity : FragmentActivity() {
    /**
     * Set in onCreate. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sPassController: PassController
    @JvmField
    val requestOptionsBuilder = PublicKeyCredentialRequestOptions.Builder()
    @JvmField
    var callerPackage = ""
    @JvmField
    val getPasskeyLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, REQUEST_CODE_UNUSED),
        )
    @JvmField
    val getPasskeyIntentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ActivityResultHandler(this, 1),
        )
    @JvmField
    val getPasskeyResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 2),
        )
    @JvmField
    val getPasskeyActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ActivityResultHandler(this, 3),
        )

    /**
     * Builds FIDO2 sign options from the request JSON and the decrypted passkey fields, then asks
     * the Fido2 client for a signing PendingIntent. Most failures after the challenge is decoded
     * end in showGetFailedError. Here userIdEnc is Base64 text as bytes, userId carries the stored
     * username, and encPrivateKey is the already-decrypted key from processGetRequest.
     */
    fun authenticateWithFido2(
        callingAppInfo: CallingAppInfo,
        clientDataHash: ByteArray?,
        passkeyId: Int,
        requestJson: String,
        userIdEnc: ByteArray,
        userId: String,
        displayName: String,
        credIdEnc: String,
        encPrivateKey: ByteArray,
    ) {
        val requestOptionsBuilder = requestOptionsBuilder
        val requestInfo = JSONObject(requestJson)
        val cv = ContentValues()
        // Stamps last_used_time on the row whose _id matches passkeyId. This happens before any
        // parsing, so the time is updated even when the later steps fail.
        cv.put("last_used_time", System.currentTimeMillis())
        contentResolver.update(
            PassProviderContract.passkeyUri,
            cv,
            "_id=?",
            arrayOf(passkeyId.toString()),
        )

        // These lines sit outside the try, so a missing "challenge" key throws JSONException to
        // the caller instead of showing the error dialog. The challenge is base64url text without
        // padding or line breaks.
        val challengeBase64 = requestInfo.getString("challenge")
        val challengeBytes =
            Base64.decode(challengeBase64, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)

        val descriptors = ArrayList<PublicKeyCredentialDescriptor>()
        try {
            try {
                // This inner try means a missing or malformed allowCredentials array is only
                // logged, and the request goes on with whatever allowCredentials the builder
                // already holds. Each entry's "id" is base64url and becomes the raw id of a
                // public-key descriptor.
                val allowArray = requestInfo.getJSONArray("allowCredentials")
                for (i in 0 until allowArray.length()) {
                    val allowCredential = allowArray.getJSONObject(i)
                    descriptors.add(
                        PublicKeyCredentialDescriptor(
                            PublicKeyCredentialType.PublicKey.value,
                            PasskeyUtil.decodeBase64Url(allowCredential.getString("id")),
                            null,
                        ),
                    )
                }
                requestOptionsBuilder.allowCredentials = descriptors
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "allowCredentials $e",
                )
            }

            // rpId is required. If it is missing, the JSONException reaches the outer catch and
            // the error dialog is shown.
            val rpIdStr = requestInfo.getString("rpId")
            requestOptionsBuilder.rpId = requestInfo.getString("rpId")
            requestOptionsBuilder.challenge = challengeBytes

            // userIdEnc holds the decrypted user id as UTF-8 bytes of Base64 text, so decoding it
            // gives the raw user handle.
            val userIdByteData = Base64.decode(userIdEnc, Base64.NO_WRAP)

            // The credential id is stored encrypted. It is first decrypted to Base64 text, then
            // decoded to the raw id bytes.
            val credIdDec = sPassController.decryptPassword(credIdEnc)
            val credIdByteData = Base64.decode(credIdDec, Base64.NO_WRAP)

            val csc =
                PublicKeyCredentialSourceClient(
                    userIdByteData,
                    encPrivateKey,
                    rpIdStr,
                    "",
                    credIdByteData,
                    displayName,
                    null,
                    userId,
                    5L,
                )
            // The credential source carries the decrypted key and ids, so the sign call can use
            // this stored passkey.
            requestOptionsBuilder.pkcs = csc
            Log.i(
                TAG,
                "callingAppInfo. pkg:${callingAppInfo.packageName}, origin:${callingAppInfo.origin}",
            )

            callerPackage = callingAppInfo.packageName
            // A non-null origin means a privileged app is calling on behalf of a web origin. In
            // that case the caller's clientDataHash must be used, and a missing hash aborts with
            // the error dialog. For an ordinary app, the caller origin is derived from the calling
            // app info instead.
            if (callingAppInfo.origin != null) {
                if (clientDataHash == null) {
                    Log.e(TAG, "clientDataHash is null")
                    // Shows the error dialog and returns without building or sending the request.
                    showGetFailedError()
                    return
                }
                Log.i(TAG, "set clientDataHash")
                requestOptionsBuilder.clientDataHash = clientDataHash
            } else {
                Log.i(TAG, "set callerOrigin")
                requestOptionsBuilder.callerOrigin = PasskeyUtil.getApkKeyHashOrigin(callingAppInfo)
            }
            val fido2Client = Fido2.getFido2ApiClient(this)
            // The PendingIntent is handed on only when task.get() yields a value. If it is empty,
            // nothing further happens here: no dialog is shown and the activity is not finished.
            val task = fido2Client.getSignPendingIntentWithStage(requestOptionsBuilder.build(), 0)
            task.get().ifPresent(
                ConsumerAdapter(
                    3,
                    PendingIntentCallback(
                        this,
                        userId,
                        credIdEnc,
                        0,
                    ),
                ),
            )
        } catch (e: Exception) {
            // Any failure from here on is logged and reported through the error dialog.
            Log.e(TAG, "fido2AndroidAuth exception ", e)
            showGetFailedError()
        }
    }

    /**
     * Parses an authenticator error JSON body and only logs its code and message. It neither
     * finishes the activity nor sets a result.
     */
    fun handleErrorResponse(errorResponseBody: String) {
        val authenticatorErrorResponse: AuthenticatorErrorResponse =
            fromJson(
                    errorResponseBody,
                    AuthenticatorErrorResponse::class.java,
                ).get()
        val errorCode = authenticatorErrorResponse.errorCode
        val errorCodeAsInt = authenticatorErrorResponse.errorCode
        val errorMessageAsString = authenticatorErrorResponse.errorMessage
        Log.e(TAG, "errorCode.name: $errorCode")
        Log.e(TAG, "errorMessage: $errorMessageAsString")
        AppLogger.logWithMessage(
            "errorCodeAsInt: ",
            errorCodeAsInt,
            TAG,
        )
    }

    /**
     * Entry point for a get request. It reads the VAULT_DATA bundle and GetCredentialRequest from
     * the intent and looks up the passkey row by encrypted credId. It decrypts the key, user id,
     * username and display name, then calls authenticateWithFido2. A missing bundle, request or
     * credId, or a missing row, finishes the activity without a result.
     */
    fun processGetRequest() {
        val bundle = intent.getBundleExtra("VAULT_DATA")
        if (bundle != null) {
            val credentialRequest =
                Api33Impl.q(intent, GetCredentialRequest::class.java) as GetCredentialRequest?
            if (credentialRequest == null) {
                Log.e(TAG, "no credentialRequest")
                finish()
                return
            }
            val callingAppInfo = credentialRequest.callingAppInfo
            // Either value may be null. A null clientDataHash only matters for origin callers (see
            // authenticateWithFido2), and a null requestJson skips authentication entirely.
            val clientDataHash = bundle.getByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH")
            val requestJson =
                bundle.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON")
            Log.i(TAG, "request $requestJson")
            val credIdEnc = bundle.getString("credId")
            if (credIdEnc == null) {
                Log.e(TAG, "no credIdEnc")
                finish()
                return
            }
            Log.i(
                TAG,
                "callingAppInfo. pkg:${callingAppInfo.packageName}, origin:${callingAppInfo.origin}",
            )
            // Sets the auth type before any decrypt calls below.
            sPassController.setAuthType("PIN")

            // Only the first matching row is used, and use closes the cursor. If query returns
            // null, nothing happens: the activity is neither finished nor shown an error.
            contentResolver
                .query(
                    PassProviderContract.passkeyUri,
                    PassProviderContract.passkeyColumns,
                    "credid=?",
                    arrayOf(credIdEnc),
                    null,
                )?.use {
                    if (it.count > 0) {
                        it.moveToFirst()
                        val idColIdx = it.getColumnIndex("_id")
                        val privateKeyColIdx = it.getColumnIndex("cred_privatekey")
                        val userIdColIdx = it.getColumnIndex("user_id")
                        val usernameColIdx = it.getColumnIndex("username")
                        val displayNameColIdx = it.getColumnIndex("displayname")
                        val id = it.getInt(idColIdx)
                        val encryptedPrivateKey = it.getBlob(privateKeyColIdx)
                        // If key decryption returns null, the error dialog is shown and no request
                        // is built.
                        val encPrivateKey = sPassController.decryptPasskey(encryptedPrivateKey)
                        if (encPrivateKey == null) {
                            Log.e(TAG, "privateKey is null")
                            showGetFailedError()
                        } else {
                            val userIdEnc = it.getString(userIdColIdx)
                            val userIdStr = sPassController.decryptPassword(userIdEnc)
                            // The decrypted user id text is passed on as UTF-8 bytes and
                            // Base64-decoded inside authenticateWithFido2.
                            val userIdByte = userIdStr.toByteArray(Charsets.UTF_8)
                            val userName =
                                sPassController.simpleDecrypt(it.getString(usernameColIdx))
                            val displayName =
                                sPassController.simpleDecrypt(it.getString(displayNameColIdx))

                            // When requestJson is null, this block is skipped and the activity
                            // stays open without a result.
                            requestJson?.let { it1 ->
                                authenticateWithFido2(
                                    callingAppInfo,
                                    clientDataHash,
                                    id,
                                    it1,
                                    userIdByte,
                                    userName,
                                    displayName,
                                    credIdEnc,
                                    encPrivateKey,
                                )
                            }
                        }
                    } else {
                        Log.i(TAG, "no Saved Data")
                        finish()
                    }
                }
        } else {
            Log.i(TAG, "no requestInfo")
            finish()
        }
    }

    /**
     * Shows the generic get-failed message with the unknown exception type through PasskeyUtil's
     * passkey error dialog.
     */
    private fun showGetFailedError() {
        val errorMessage =
            applicationContext.resources.getString(R.string.credential_manager_get_failed_msg)
        val errorType = "android.credentials.GetCredentialException.TYPE_UNKNOWN"
        PasskeyUtil.showErrorDialog(this, errorMessage, errorType, isPasskey = true)
    }

    companion object {
        /**
         * Used both as the getPasskeyLauncher code and as the code for PasskeySetupCallback.
         */
        const val REQUEST_CODE_UNUSED = 0
        private const val TAG = "[SPAF]GetPasskeyActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "GetPasskeyActivity")
        sPassController = PassController.getInstance(getApplicationContext())
        // The rest of the flow continues through PasskeySetupCallback once PassController has been
        // initialised.
        sPassController.initializePass(PasskeySetupCallback(this, REQUEST_CODE_UNUSED))
    }
}
