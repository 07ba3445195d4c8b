/*
 * Stands in for the authfw app's FIDO2 activity (another app on the device): it answers a
 * create_credential or request_credential intent from Fido2ApiClient. Stage 0 checks the options
 * and reports FIDO2_KEY_RESULT_PRE_STAGE; stage 1 (or no stage) makes a P-256 credential and its
 * "none" attestation, or signs an assertion with the private key the request carries in pkcs.
 */
package com.samsung.android.authfw.fido2.presentation.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.samsung.android.authfw.domain.common.shared.message.fromJson
import com.samsung.android.authfw.domain.common.shared.message.toJson
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorAssertionResponse
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorAttestationResponse
import com.samsung.android.authfw.domain.fido2.shared.dictionary.AuthenticatorErrorResponse
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialCreationOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRequestOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec

/**
 * Finishes inside onCreate without showing a screen or verifying anyone. Even so, both flag values
 * it writes into authenticator data set the WebAuthn user-present (0x01) and user-verified (0x04)
 * bits. The creation value 0x45 also sets the attested-credential-data bit (0x40), while the
 * assertion value 0x05 does not.
 */
class Fido2Activity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getStringExtra("message")
        val stage = intent.getIntExtra("op_stage", 1)
        val result = when (intent.getStringExtra("op_code")) {
            "create_credential" -> fromJson(message, PublicKeyCredentialCreationOptions::class.java).map {
                if (stage == 0) preStage() else Intent().putExtra("message", register(it).toJson().get())
            }
            "request_credential" -> fromJson(message, PublicKeyCredentialRequestOptions::class.java).map {
                if (stage == 0) preStage() else sign(it)
            }
            else -> null
        }?.orElse(null) ?: Intent().putExtra("FIDO2_KEY_ERROR_EXTRA",
            AuthenticatorErrorResponse("NotAllowedError", "invalid request", ByteArray(0)).toJson().get())
        setResult(RESULT_OK, result)
        finish()
    }

    private fun preStage() = Intent().putExtra("FIDO2_KEY_RESULT_PRE_STAGE", true)

    private fun clientData(type: String, challenge: ByteArray, origin: String?) =
        """{"type":"$type","challenge":"${Base64.encodeToString(challenge, 11)}","origin":"$origin"}""".toByteArray()

    private fun authData(rpId: String, flags: Int, counter: Long, attested: ByteArray = ByteArray(0)) =
        ByteBuffer.allocate(37 + attested.size).put(sha256(rpId.toByteArray())).put(flags.toByte())
            .putInt(counter.toInt()).put(attested).array()

    private fun register(options: PublicKeyCredentialCreationOptions): AuthenticatorAttestationResponse {
        val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val credentialId = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val w = (keyPair.public as ECPublicKey).w
        val coseKey = cbor(linkedMapOf(1 to 2, 3 to -7, -1 to 1, -2 to unsigned32(w.affineX.toByteArray()),
            -3 to unsigned32(w.affineY.toByteArray())))
        val attested = ByteBuffer.allocate(18 + credentialId.size + coseKey.size).put(ByteArray(16))
            .putShort(credentialId.size.toShort()).put(credentialId).put(coseKey).array()
        val rpId = options.rp.id ?: ""
        val authenticatorData = authData(rpId, 0x45, 0, attested)
        val pkcs = PublicKeyCredentialSourceClient(credentialId, keyPair.private.encoded, rpId, options.rp.name,
            options.user.id, options.user.displayName, options.user.icon, options.user.name, 0)
        return AuthenticatorAttestationResponse(
            cbor(linkedMapOf("fmt" to "none", "attStmt" to linkedMapOf<Any, Any>(), "authData" to authenticatorData)),
            credentialId, clientData("webauthn.create", options.challenge, options.callerOrigin), pkcs,
            listOf("internal"), authenticatorData, -7, keyPair.public.encoded)
    }

    private fun sign(options: PublicKeyCredentialRequestOptions): Intent? {
        val pkcs = options.pkcs ?: return null
        val counter = pkcs.signCounter + 1
        val authenticatorData = authData(options.rpId ?: pkcs.rpId, 0x05, counter)
        val clientDataJSON = clientData("webauthn.get", options.challenge, options.callerOrigin)
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(pkcs.keyHandle)))
            update(authenticatorData)
            update(sha256(clientDataJSON))
            sign()
        }
        return Intent().putExtra("message", AuthenticatorAssertionResponse(authenticatorData, signature,
            pkcs.userHandle, pkcs.credentialId, clientDataJSON, counter).toJson().get())
    }

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    private fun unsigned32(b: ByteArray) = ByteArray(32).also {
        val n = minOf(32, b.size)
        System.arraycopy(b, b.size - n, it, 32 - n, n)
    }

    private fun cbor(value: Any): ByteArray = ByteArrayOutputStream().also { it.cborItem(value) }.toByteArray()

    private fun ByteArrayOutputStream.head(major: Int, n: Int) {
        if (n < 24) write(major shl 5 or n)
        else if (n < 256) { write(major shl 5 or 24); write(n) }
        else { write(major shl 5 or 25); write(n shr 8); write(n and 0xff) }
    }

    private fun ByteArrayOutputStream.cborItem(value: Any) {
        when (value) {
            is Int -> if (value >= 0) head(0, value) else head(1, -1 - value)
            is String -> value.toByteArray().let { head(3, it.size); write(it) }
            is ByteArray -> { head(2, value.size); write(value) }
            is Map<*, *> -> { head(5, value.size); value.forEach { (k, v) -> cborItem(k!!); cborItem(v!!) } }
        }
    }
}
