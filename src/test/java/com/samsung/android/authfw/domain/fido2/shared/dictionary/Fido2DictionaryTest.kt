/*
 * Checks the FIDO2 option and response types: creation and request options survive JSON and Parcel
 * round trips, fromJson gives an empty Optional for options that fail validation, and a
 * Fido2ApiClient's register and sign pending intents, run through the host's Fido2Activity, return
 * responses that parse. builder supplies valid creation options that the tests alter or reuse.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.app.Application
import android.os.Parcel
import com.samsung.android.authfw.domain.common.shared.message.fromJson
import com.samsung.android.authfw.domain.common.shared.message.toJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Activity
import com.samsung.android.authfw.fido2.presentation.ui.Fido2Activity
import com.samsung.android.authfw.sdk.fido2.api.Fido2
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Fido2DictionaryTest {
    private fun builder() = PublicKeyCredentialCreationOptions.Builder().apply {
        rp = PublicKeyCredentialRpEntity("example.com", null, "Example")
        user = PublicKeyCredentialUserEntity(byteArrayOf(1, 2), "Alice", null, "alice")
        // The challenge bytes are 0 to 15, so its JSON array begins with 0, which
        // invalidOptionsAreRefused relies on.
        challenge = ByteArray(16) { it.toByte() }
        // -7 is the COSE identifier of ES256.
        pubKeyCredParams = listOf(PublicKeyCredentialParameters("public-key", -7))
        excludeCredentials = listOf(PublicKeyCredentialDescriptor("public-key", byteArrayOf(9)))
        attestation = "none"
    }

    // Options parse from JSON, validate and round-trip through Parcel
    @Test
    fun creationOptionsJsonAndParcel() {
        val options = builder().build()
        val json = options.toJson().get()
        // Passes only if equals compares contents, since fromJson builds a new object.
        assertEquals(options, fromJson(json, PublicKeyCredentialCreationOptions::class.java).get())
        val parcel = Parcel.obtain()
        options.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        assertEquals(options, PublicKeyCredentialCreationOptions.CREATOR.createFromParcel(parcel))

        val request = PublicKeyCredentialRequestOptions.Builder().apply {
            challenge = ByteArray(16); rpId = "example.com"
            allowCredentials = listOf(PublicKeyCredentialDescriptor("public-key", byteArrayOf(9), listOf("internal")))
        }.build()
        val p2 = Parcel.obtain()
        request.writeToParcel(p2, 0)
        p2.setDataPosition(0)
        assertEquals(request, PublicKeyCredentialRequestOptions.CREATOR.createFromParcel(p2))
    }

    // A missing rp name or a short challenge is refused
    @Test
    fun invalidOptionsAreRefused() {
        val json = builder().build().toJson().get()
        // Each edit matches the exact compact JSON text; this one drops the rp's name, since the
        // user's name is Alice.
        assertFalse(fromJson(json.replace(",\"name\":\"Example\"", ""), PublicKeyCredentialCreationOptions::class.java).isPresent)
        // Dropping the leading 0 leaves a 15-byte challenge.
        assertFalse(fromJson(json.replace("\"challenge\":[0,", "\"challenge\":["), PublicKeyCredentialCreationOptions::class.java).isPresent)
        // An exclude-list descriptor with an unknown type is refused as well.
        assertFalse(fromJson(json.replace("\"type\":\"public-key\",\"id\":[9]", "\"type\":\"x\",\"id\":[9]"), PublicKeyCredentialCreationOptions::class.java).isPresent)
    }

    private fun host(pendingIntent: android.app.PendingIntent): android.content.Intent {
        val intent = shadowOf(pendingIntent).savedIntent
        // The pending intent must target the host package before its activity is run.
        assertEquals("com.samsung.android.authfw", intent.component!!.packageName)
        val host = Robolectric.buildActivity(Fido2Activity::class.java, intent).create().get()
        // After create, the activity's result intent holds its answer.
        return shadowOf(host).resultIntent
    }

    // Fido2ApiClient's register and sign intents, answered by the authfw host, give responses that parse
    @Test
    fun registerAndSignThroughClient() {
        val client = Fido2.getFido2ApiClient(Robolectric.buildActivity(Activity::class.java).get())
        val options = builder().build()
        val created = fromJson(host(client.getRegisterPendingIntent(options).get().get()).getStringExtra("message"),
            AuthenticatorAttestationResponse::class.java).get()
        // A stage 0 registration answers with the pre-stage flag set.
        assertEquals(true, host(client.getRegisterPendingIntentWithStage(options, 0).get().get())
            .getBooleanExtra(Fido2.FIDO2_KEY_RESULT_PRE_STAGE, false))
        val request = PublicKeyCredentialRequestOptions.Builder().apply {
            // Reuses the registered credential's pkcs, so the assertion below can expect the same
            // credential id.
            challenge = ByteArray(16); rpId = "example.com"; pkcs = created.pkcs
        }.build()
        val signed = fromJson(host(client.getSignPendingIntentWithStage(request, 1).get().get()).getStringExtra("message"),
            AuthenticatorAssertionResponse::class.java).get()
        // toList compares contents, whereas equals on byte arrays compares identity.
        assertEquals(created.credentialId.toList(), signed.credentialId.toList())
        // With only a challenge set, the host's answer carries an error extra.
        assertNotNull(host(client.getSignPendingIntent(PublicKeyCredentialRequestOptions.Builder().apply {
            challenge = ByteArray(16) }.build()).get().get()).getStringExtra(Fido2.FIDO2_KEY_ERROR_EXTRA))
    }
}
