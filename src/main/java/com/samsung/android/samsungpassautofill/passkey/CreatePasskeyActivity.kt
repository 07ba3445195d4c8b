/*
 * Creates a passkey for a calling app and returns it as a credential-provider result. onCreate
 * gets the shared PassController and starts its initialization with a create-flow callback.
 * launchPasskeyIntro either starts registration directly or first opens a key-generation, sign-up
 * or settings screen through the registered launchers. startPasskeyRegistration turns the WebAuthn
 * request JSON into FIDO2 creation options, stops if an excluded credential is already stored, and
 * launches the register pending intent. onRegisterResult then parses the attestation, stores an
 * encrypted row through the content provider and returns a CreateCredentialResponse;
 * callingAppInfo and requestJsonExtra must be set before registration, since reading an unset
 * lateinit field throws.
 */
package com.samsung.android.samsungpassautofill.passkey

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.credentials.CreateCredentialResponse
import android.net.Uri
import android.os.Bundle
import android.service.credentials.CallingAppInfo
import android.util.Base64
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.autofill.util.CommonUtil
import app.request.ConstantNames
import app.autofill.util.PassController
import app.passkey.callback.ConsumerAdapter
import app.passkey.callback.CreateFlowCallback
import app.passkey.callback.CreatePasskeyResultCallback
import app.passkey.callback.PendingIntentLauncher
import com.samsung.android.authfw.domain.common.shared.message.fromJson
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AttestationConveyancePreference
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorAttestationResponse
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorErrorResponse
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorSelectionCriteria
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialCreationOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialParameters
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRpEntity
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialUserEntity
import com.samsung.android.authfw.sdk.fido2.api.Fido2
import com.samsung.android.samsungpassautofill.R
import credential.PublicKeyCredential
import logging.AppLogger
import app.provider.PassProviderContract
import app.passkey.util.PasskeyUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.Optional

class CreatePasskeyActivity : FragmentActivity() {
    companion object {
        private const val TAG = "[SPAF]CreatePasskeyActivity"

        /**
         * Equal to Activity.RESULT_CANCELED (0), so a cancelled or closed child screen takes the
         * cancel path in onRegisterResult.
         */
        const val RESULT_CODE_NONE = 0

        @JvmStatic
        fun onRegisterResult(activity: CreatePasskeyActivity, result: ActivityResult) {
            with(activity) {
                Log.i(TAG, "registerPasskeyActivityForResult: requestCode $result")
                if (result.resultCode == RESULT_CODE_NONE) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else if (result.data?.getStringExtra("FIDO2_KEY_ERROR_EXTRA")?.let {
                        showRegistrationError(it)
                        PasskeyUtil.showErrorDialog(
                            this,
                            applicationContext.resources.getString(
                                R.string.credential_manager_create_failed_msg,
                                optionsBuilder.rp?.name ?: ""
                            ),
                            "android.credentials.CreateCredentialException.TYPE_UNKNOWN",
                            false
                        )
                    } == null) {
                    // The cast throws if the message extra parses to some other type, so a
                    // malformed success result ends the flow with an exception instead of a
                    // result.
                    val pubKeyCredentialResponse: AuthenticatorAttestationResponse =
                        fromJson(
                            result.data?.getStringExtra("message"),
                            AuthenticatorAttestationResponse::class.java
                        ).get() as AuthenticatorAttestationResponse

                    val rawId = pubKeyCredentialResponse.credentialId
                    // URL-safe, unpadded and unwrapped, as WebAuthn JSON expects; for example, a
                    // 4-byte value becomes 6 characters instead of the 8 characters of padded
                    // "xxxxxx==".
                    val clientDataJson = Base64.encodeToString(
                        pubKeyCredentialResponse.clientDataJSON,
                        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                    )
                    val attestationObject = Base64.encodeToString(
                        pubKeyCredentialResponse.attestationObject,
                        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                    )
                    val transports = pubKeyCredentialResponse.transports
                    val authenticatorData = pubKeyCredentialResponse.authenticatorData
                    val publicKeyAlgorithm = pubKeyCredentialResponse.publicKeyAlgorithm
                    val publicKey = pubKeyCredentialResponse.publicKey
                    val pKCS = pubKeyCredentialResponse.pkcs
                    // Nothing is stored or returned unless the response carries pkcs; with it
                    // null, none of the steps below runs.
                    pKCS?.let { pKCS2 ->
                        val encryptedKey =
                            sPassController.encryptPasskey(pKCS2.keyHandle) ?: run {
                                Log.e(TAG, "encryptPasskey failed")
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                                return
                            }
                        // The user_id column holds the credential id, base64 encoded before
                        // encryption and again over the ciphertext. startPasskeyRegistration
                        // decrypts this column and compares it with NO_WRAP base64 ids, so both
                        // sides must keep the same encoding.
                        val contentValues = ContentValues().apply {
                            put(
                                "user_id",
                                CommonUtil.encodeBase64(
                                    sPassController.encryptPassword(
                                        Base64.encodeToString(
                                            pKCS2.credentialId,
                                            Base64.NO_WRAP
                                        )
                                    )
                                )
                            )
                            put("url", pKCS2.rpId)
                            put("rpname", pKCS2.rpName)
                            // The name is stored twice: once through simpleEncrypt and once
                            // through encryptPassword followed by base64. The display name below
                            // follows the same pattern.
                            put("username", sPassController.simpleEncrypt(pKCS2.name))
                            put(
                                "username_tz_enc",
                                CommonUtil.encodeBase64(sPassController.encryptPassword(pKCS2.name))
                            )
                            put("displayname", sPassController.simpleEncrypt(pKCS2.displayName))
                            put(
                                "displayname_tz_enc",
                                CommonUtil.encodeBase64(sPassController.encryptPassword(pKCS2.displayName))
                            )
                            // The credid column holds the user handle, encoded the same way as
                            // user_id.
                            put(
                                "credid", CommonUtil.encodeBase64(
                                    sPassController.encryptPassword(
                                        Base64.encodeToString(
                                            pKCS2.userHandle,
                                            Base64.NO_WRAP
                                        )
                                    )
                                )
                            )
                            put("cred_privatekey", encryptedKey)
                            put("package_name", callingAppInfo.packageName)
                        }
                        // An empty or null encoded id cancels before anything is inserted.
                        val userId = contentValues.getAsString("user_id")
                        if (userId.isNullOrEmpty()) {
                            Log.e(TAG, "USER_ID isNullOrEmpty")
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                            return
                        }
                        // The insert result is not checked, so the response below is still
                        // returned if the insert yields no row.
                        contentResolver.insert(
                            PassProviderContract.passkeyUri,
                            contentValues
                        )
                        // Null authenticatorData or publicKey become empty strings, so every key
                        // is always present in the response JSON.
                        val credentialJson = JSONObject().apply {
                            put("clientDataJSON", clientDataJson)
                            put("attestationObject", attestationObject)
                            put("transports", JSONArray(transports))
                            put(
                                "authenticatorData",
                                authenticatorData?.let { PasskeyUtil.encodeBase64Url(it) } ?: "")
                            put("publicKeyAlgorithm", publicKeyAlgorithm)
                            put("publicKey", publicKey?.let { byteArray ->
                                PasskeyUtil.encodeBase64Url(
                                    byteArray
                                )
                            } ?: "")
                        }
                        // The credential id is the base64url form of rawId; for example, bytes FB
                        // FF become "-_8".
                        PublicKeyCredential(
                            rawId, credentialJson, PasskeyUtil.encodeBase64Url(
                                rawId
                            )
                        ).let { credential ->
                            val result = Intent().apply {
                                // The registration JSON goes into a bundle under the androidx key,
                                // wrapped in a CreateCredentialResponse under the
                                // credential-provider extra, which is how the framework passes it
                                // back to the calling app.
                                val respBundle = Bundle()
                                credential.toJson()
                                    .also { Log.d(TAG, "credential.json() : $it") }
                                    .also {
                                        putExtra(
                                            "android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE",
                                            CreateCredentialResponse(
                                                respBundle.apply {
                                                    putString(
                                                        "androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON",
                                                        it
                                                    )
                                                })
                                        )
                                    }
                            }
                            // Records the registration under the calling package;
                            // callingPackageName is set only in startPasskeyRegistration.
                            val inputData = Bundle()
                            inputData.putString("package_name", callingPackageName)
                            contentResolver.call(
                                Uri.parse("content://com.samsung.android.dorronia.passkey"),
                                "addHistoryRecord", "passkeyReg", inputData
                            )
                            setResult(Activity.RESULT_OK, result)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * All launchers are registered as field initializers, because registerForActivityResult must
     * be called before the activity reaches STARTED. Results from both this launcher and the
     * sign-up launch in launchPasskeyIntro return through this callback.
     */
    private val registerPasskeyActivityForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CreatePasskeyResultCallback(this, 0)
        )
    /**
     * Used only for the settings deep link in launchPasskeyIntro.
     */
    private val walletSettings =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CreatePasskeyResultCallback(this, 1)
        )
    @JvmField
    val createResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), CreatePasskeyResultCallback(this, 2))
    @JvmField
    val authLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CreatePasskeyResultCallback(this, 3)
        )
    @JvmField
    val settingsResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), CreatePasskeyResultCallback(this, 4))
    /**
     * Set by code outside this class before launchPasskeyIntro or startPasskeyRegistration runs;
     * reading either lateinit field unset throws.
     */
    lateinit var callingAppInfo: CallingAppInfo
    lateinit var requestJsonExtra: String
    /**
     * Required only when the caller supplies an origin; startPasskeyRegistration then stops
     * without a result if this is null.
     */
    var clientDataHash: ByteArray? = null
    lateinit var sPassController: PassController
    @JvmField
    val optionsBuilder = PublicKeyCredentialCreationOptions.Builder()
    private var callingPackageName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate")
        sPassController = PassController.getInstance(applicationContext)
        sPassController.initializePass(CreateFlowCallback(this@CreatePasskeyActivity, 0))
    }

    /**
     * Reads challenge, rp, user and pubKeyCredParams with get* calls, so a missing key throws
     * JSONException and aborts. Only excludeCredentials, attestation and authenticatorSelection
     * are optional.
     */
    fun startPasskeyRegistration() {
        // Parse request JSON
        val requestJson = JSONObject(requestJsonExtra)
        // 1. Challenge
        val challenge = Base64.decode(
            requestJson.getString("challenge"),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )

        // 2. RP info
        val rp = requestJson.getJSONObject("rp");

        // 3. User info
        val user = requestJson.getJSONObject("user")
        // The user id arrives as base64url text and is passed to the authenticator as raw bytes.
        val userId = user.getString("id")
        val decodedUserId: ByteArray = PasskeyUtil.decodeBase64Url(userId)

        // 4. pubKeyCredParams
        var pubKeyCredParamsJson = requestJson.getJSONArray("pubKeyCredParams")
        val credParams = ArrayList<PublicKeyCredentialParameters>()
        // Each entry needs both a "type" and a numeric "alg", and order is kept; for example, alg
        // -7 stays -7 as a Long.
        for (i in 0 until pubKeyCredParamsJson.length()) {
            val item = pubKeyCredParamsJson.getJSONObject(i)
            credParams.add(
                PublicKeyCredentialParameters(
                    item.getString("type"),
                    item.getLong("alg")
                )
            )
        }
        val pubKeyCredParams = credParams.toList()

        // 5. ExcludeCredentialsJson
        val excludedIds: MutableList<String> = ArrayList()
        // A missing excludeCredentials array is caught and logged, leaving the list empty. If a
        // later entry fails, the ids already added are kept.
        try {
            val excludeCredentialsJson = requestJson.getJSONArray("excludeCredentials")
            for (i in 0 until excludeCredentialsJson.length()) {
                val id = excludeCredentialsJson.getJSONObject(i).getString("id")
                // Ids are re-encoded from base64url to standard NO_WRAP base64 to match the stored
                // form; for example, "-_8" becomes "+/8=".
                excludedIds.add(
                    Base64.encodeToString(
                        PasskeyUtil.decodeBase64Url(id),
                        Base64.NO_WRAP
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            ConstantNames.logError("excludeCredentialsJson ", e, TAG)
        }

        // 6. Stop if an excluded credential is already stored for this RP
        sPassController.setAuthType("PIN")
        // Selects the non-deleted rows stored for this RP id.
        val cursor = applicationContext.contentResolver.query(
            PassProviderContract.passkeyUri,
            PassProviderContract.passkeyColumns,
            "url=? AND deleted =?",
            arrayOf(rp.getString("id"), "0"),
            null
        )
        cursor?.use {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // Checks every stored row. The first match shows an invalid-state error dialog and
                // returns, as WebAuthn requires when an excluded credential already exists. No
                // result is set and finish is not called here.
                do {
                    val userIdIdx = cursor.getColumnIndex("user_id")
                    if (excludedIds.contains(
                            sPassController.decryptPassword(
                                cursor.getString(
                                    userIdIdx
                                )
                            )
                        )
                    ) {
                        PasskeyUtil.showErrorDialog(
                            this,
                            applicationContext.resources.getString(
                                R.string.credential_manager_create_failed_msg,
                                rp.getString("name") ?: ""
                            ),
                            "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR",
                            false
                        )
                        return
                    }
                } while (cursor.moveToNext())
            }
        }
        // Only "direct" and "indirect" are recognized below; a missing value, "none" or any other
        // value maps to None.
        val attestation = requestJson.optString("attestation", "none")
        var authAttachment = ""

        // Attachment is set only when the request names one; an empty string leaves
        // authenticatorSelection unset on the builder.
        if (requestJson.has("authenticatorSelection") &&
            requestJson.getJSONObject("authenticatorSelection").has("authenticatorAttachment")
        ) {
            authAttachment =
                requestJson.getJSONObject("authenticatorSelection").getString("authenticatorAttachment")
            Log.d(
                TAG,
                "authenticatorAttachment $authAttachment"
            )
        }
        val attestationPreference = if (attestation == "direct") {
            AttestationConveyancePreference.Direct
        } else if (attestation == "indirect") {
            AttestationConveyancePreference.Indirect
        } else {
            AttestationConveyancePreference.None
        }
        // Mutates the shared optionsBuilder field instead of a local copy, so onRegisterResult
        // later sees this rp.
        val options = optionsBuilder.apply {
            this.attestation = attestationPreference.value
            this.rp = (
                PublicKeyCredentialRpEntity(
                    rp.getString("id"),
                    null,
                    rp.getString("name")
                )
            )
            this.user = (
                PublicKeyCredentialUserEntity(
                    decodedUserId,
                    user.getString("displayName"),
                    null,
                    user.getString("name") ?: "NULL"
                )
            )
            this.challenge = challenge
            this.pubKeyCredParams = pubKeyCredParams
            if (authAttachment != "") {
                authenticatorSelection = AuthenticatorSelectionCriteria(authAttachment)
            }
        }
        Log.i(
            TAG, "callingAppInfo. pkg:${callingAppInfo.packageName}, origin:${callingAppInfo.origin}"
        )
        callingPackageName = callingAppInfo.packageName
        // When the caller supplies an origin, the platform-provided clientDataHash is used, and
        // its absence stops the flow. Without an origin, the caller is identified by an origin
        // derived from its APK signing key.
        with(callingAppInfo) {
            origin?.let {
                options.clientDataHash = (
                    clientDataHash?.also {
                        Log.i(TAG, "set clientDataHash")
                    } ?: run {
                        Log.e(TAG, "clientDataHash is null")
                        return
                    }
                )
            } ?: run {
                Log.i(TAG, "set callerOrigin")
                options.callerOrigin = PasskeyUtil.getApkKeyHashOrigin(callingAppInfo)
            }
        }
        // Only a present value is handed to the launcher; an empty Optional launches nothing and
        // leaves the activity open.
        val resultIntent =
            Fido2.getFido2ApiClient(this).getRegisterPendingIntentWithStage(
                options.build(),
                0
            ).get() as Optional<*>
        with(PendingIntentLauncher(this, 1)) {
            resultIntent.ifPresent(ConsumerAdapter(1, this))
        }
    }

    /**
     * Picks one of four paths. When activated with a device key handle, registration starts at
     * once. When activated without one, a key-generation screen opens. When not activated, a
     * settings link opens if migrated, and a sign-up screen opens otherwise.
     */
    fun launchPasskeyIntro() {
        Log.i(
            TAG,
            "Origin: ${callingAppInfo.origin}"
        )
        val intentToLaunch = Intent()
        val isPskEnabled = sPassController.isActivated()
        val migrated = CommonUtil.isWalletMigrated(this@CreatePasskeyActivity)
        val result = registerPasskeyActivityForResult
        if (isPskEnabled) {
            val contentProvider = contentResolver.call(
                Uri.parse("content://com.samsung.android.dorronia.passkey"),
                "getDeviceKeyHandle",
                null, null
            )
            // A null bundle or a missing key counts as no handle, because only true passes the
            // check below.
            val hasDeviceHandle = contentProvider?.getBoolean("hasDeviceKeyHandlePsk")
            if (hasDeviceHandle == true) {
                startPasskeyRegistration()
            } else {
                intentToLaunch.let {
                    it.component = ComponentName(
                        "com.samsung.android.dorronia",
                        "com.samsung.android.dorronia.intro.PasskeyGenerateActivity"
                    )
                    it.putExtra("generate_psk", true)
                    // The generation result comes back through onRegisterResult, where a cancel
                    // ends the request.
                    result.launch(it)
                }
            }
        } else if (migrated) {
            // This result goes to the walletSettings callback, not to onRegisterResult.
            walletSettings.launch(
                Intent().apply {
                    data =
                        Uri.parse("samsungwallet://launch?action=settings&menu=verification_methods&fingerprint=on")
                }
            )
        } else {
            // Sign-up with generate_psk set; as in the generation branch, the result returns
            // through registerPasskeyActivityForResult.
            with(intentToLaunch) {
                data = Uri.parse("package:com.samsung.android.dorronia")
                action = "com.samsung.android.dorronia.ACTION_SIGNUP"
                putExtra("Request_Type", "SignUp_Only")
                putExtra("generate_psk", true)
            }
            result.launch(intentToLaunch)
        }
    }

    /**
     * Only logs the parsed error code and message. The user-facing dialog comes from the caller,
     * onRegisterResult.
     */
    fun showRegistrationError(errorMsg: String) {
        with(
            fromJson(
                errorMsg,
                AuthenticatorErrorResponse::class.java
            ).get() as AuthenticatorErrorResponse
        ) {
            Log.e(TAG, "errorCode.name: $errorCode")
            Log.e(TAG, "errorMessage: $errorMessage")
            AppLogger.logWithMessage("errorCodeAsInt: ", errorCode, TAG)
        }
    }

}
