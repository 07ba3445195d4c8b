package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.app.Application
import android.os.Parcel
import com.samsung.android.authfw.domain.common.shared.message.fromJson
import com.samsung.android.authfw.domain.common.shared.message.toJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Fido2DictionaryTest {
    private fun builder() = PublicKeyCredentialCreationOptions.Builder().apply {
        rp = PublicKeyCredentialRpEntity("example.com", null, "Example")
        user = PublicKeyCredentialUserEntity(byteArrayOf(1, 2), "Alice", null, "alice")
        challenge = ByteArray(16) { it.toByte() }
        pubKeyCredParams = listOf(PublicKeyCredentialParameters("public-key", -7))
        excludeCredentials = listOf(PublicKeyCredentialDescriptor("public-key", byteArrayOf(9)))
        attestation = "none"
    }

    // J18: options parse from JSON, validate and round-trip through Parcel
    @Test
    fun creationOptionsJsonAndParcel() {
        val options = builder().build()
        val json = options.toJson().get()
        assertEquals(options, fromJson(json, PublicKeyCredentialCreationOptions::class.java).get())
        val parcel = Parcel.obtain()
        options.writeToParcel(parcel, 0)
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
        assertFalse(fromJson(json.replace(",\"name\":\"Example\"", ""), PublicKeyCredentialCreationOptions::class.java).isPresent)
        assertFalse(fromJson(json.replace("\"challenge\":[0,", "\"challenge\":["), PublicKeyCredentialCreationOptions::class.java).isPresent)
        assertFalse(fromJson(json.replace("\"type\":\"public-key\",\"id\":[9]", "\"type\":\"x\",\"id\":[9]"), PublicKeyCredentialCreationOptions::class.java).isPresent)
    }
}
