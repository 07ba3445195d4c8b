/*
 * Carries the options of a credential request so they can cross process boundaries as an Android
 * Parcel. Instances come either from Builder, whose build() runs validate() before handing the
 * object out, or from CREATOR, which rebuilds the object straight from a Parcel and does not call
 * validate(). writeToParcel and createFromParcel must stay in step: every field is written and
 * read in the same order, and nullable objects carry an int presence flag before their data. pkcs,
 * clientDataHash, callerOrigin and attestationFormats are var, so callers can fill them in after
 * construction.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient

import java.util.ArrayList

class PublicKeyCredentialRequestOptions private constructor(
    val challenge: ByteArray,
    val timeout: Long? = null,
    val rpId: String? = null,
    val allowCredentials: List<PublicKeyCredentialDescriptor>? = emptyList(),
    val userVerification: String? = UserVerificationRequirement.Preferred.value,
    val attestation: String? = AttestationConveyancePreference.None.value,
    var attestationFormats: List<String>? = null,
    val extensions: AuthenticationExtensionsClientInputs? = null,
    var pkcs: PublicKeyCredentialSourceClient? = null,
    var clientDataHash: ByteArray? = null,
    var callerOrigin: String? = null
) : Parcelable, Message {

    /**
     * Every argument is passed explicitly, so the primary constructor's defaults never apply on
     * the Builder path. A Builder given only a challenge yields userVerification and attestation
     * as null, not Preferred or None. A missing challenge throws here, before validate() can run.
     */
    private constructor(builder: Builder) : this(
        builder.challenge
            ?: throw IllegalArgumentException("challenge is required"),
        builder.timeout,
        builder.rpId,
        builder.allowCredentials,
        builder.userVerification,
        builder.attestation,
        builder.attestationFormats,
        builder.extensions,
        builder.pkcs,
        builder.clientDataHash,
        builder.callerOrigin
    )

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublicKeyCredentialRequestOptions

        // Byte arrays are compared by content, because the default array equality would only match
        // the same instance.
        if (!challenge.contentEquals(other.challenge)) return false
        if (timeout != other.timeout) return false
        if (rpId != other.rpId) return false
        if (allowCredentials != other.allowCredentials) return false
        if (userVerification != other.userVerification) return false
        if (attestation != other.attestation) return false
        if (attestationFormats != other.attestationFormats) return false
        if (extensions != other.extensions) return false
        if (pkcs != other.pkcs) return false
        // Arrays.equals treats two null hashes as equal and a null against a non-null hash as
        // different.
        if (!java.util.Arrays.equals(clientDataHash, other.clientDataHash)) return false
        if (callerOrigin != other.callerOrigin) return false

        return true
    }

    /**
     * Mirrors equals field by field, using content hashes for both arrays so that equal objects
     * always produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = challenge.contentHashCode()
        result = 31 * result + (timeout?.hashCode() ?: 0)
        result = 31 * result + (rpId?.hashCode() ?: 0)
        result = 31 * result + (allowCredentials?.hashCode() ?: 0)
        result = 31 * result + (userVerification?.hashCode() ?: 0)
        result = 31 * result + (attestation?.hashCode() ?: 0)
        result = 31 * result + (attestationFormats?.hashCode() ?: 0)
        result = 31 * result + (extensions?.hashCode() ?: 0)
        result = 31 * result + (pkcs?.hashCode() ?: 0)
        result = 31 * result + (clientDataHash?.contentHashCode() ?: 0)
        result = 31 * result + (callerOrigin?.hashCode() ?: 0)
        return result
    }

    override fun validate() {
        // The challenge must be at least 16 bytes, so a 15-byte challenge is rejected.
        Precondition.checkArgByteArrayMinSize(challenge, 16, "challenge")
        rpId?.let {
            Precondition.checkArgStringMinSize(it, 1, "rpId")
        }
        // A null list skips this check; a present list is checked through the helper, which is
        // named as accepting an empty list.
        allowCredentials?.let {
            Precondition.checkArgEmptyableValidateMessageList(
                it,
                "allowCredentials must not be null",
                "PublicKeyCredentialDescriptor can't be null"
            )
        }
        userVerification?.let {
            Precondition.checkArgBoolean(
                UserVerificationRequirement.contains(it),
                "userVerification is invalid : $it"
            )
        }
        attestation?.let {
            Precondition.checkArgBoolean(
                AttestationConveyancePreference.contains(it),
                "attestation is invalid : $it"
            )
        }
        // Extensions carry their own validation rules, so the check is delegated to them.
        extensions?.let {
            it.validate()
        }
    }

    // Nullable objects are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeByteArray stores the length before the bytes, which lets createByteArray rebuild
        // the array without a separate size field.
        out.writeByteArray(challenge)
        if (timeout == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timeout)
        }
        // Strings need no presence flag because a Parcel string records null by itself.
        out.writeString(rpId)
        if (allowCredentials == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes before the elements so the reader knows how many descriptors to read
            // back.
            out.writeInt(allowCredentials.size)
            for (allowCredential in allowCredentials) {
                allowCredential.writeToParcel(out, flags)
            }
        }
        out.writeString(userVerification)
        out.writeString(attestation)
        // writeStringList handles a null list on its own and pairs with createStringArrayList on
        // the read side.
        out.writeStringList(attestationFormats)
        if (extensions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extensions.writeToParcel(out, flags)
        }
        if (pkcs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // pkcs is a var, so Kotlin cannot smart-cast it after the null check and the !! is
            // needed.
            pkcs!!.writeToParcel(out, flags)
        }
        // A null clientDataHash is written as a negative length, and createByteArray turns that
        // back into null.
        out.writeByteArray(clientDataHash)
        out.writeString(callerOrigin)
    }

    /**
     * The fields start as null and may be set in any order; only challenge has to be set before
     * build().
     */
    class Builder {
        var challenge: ByteArray? = null
        var timeout: Long? = null
        var rpId: String? = null
        var allowCredentials: List<PublicKeyCredentialDescriptor>? = null
        var userVerification: String? = null
        var attestation: String? = null
        var attestationFormats: List<String>? = null
        var extensions: AuthenticationExtensionsClientInputs? = null
        var pkcs: PublicKeyCredentialSourceClient? = null
        var clientDataHash: ByteArray? = null
        var callerOrigin: String? = null
        /**
         * Any failing check throws from validate(), so build() only returns objects that passed
         * it.
         */
        fun build(): PublicKeyCredentialRequestOptions {
            with(PublicKeyCredentialRequestOptions(this)) {
                validate()
                return this
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicKeyCredentialRequestOptions> {
            override fun createFromParcel(parcel: Parcel): PublicKeyCredentialRequestOptions {
                // The !! holds for parcels from writeToParcel, because challenge is non-null and
                // always written as an array.
                val challenge = parcel.createByteArray()!!
                val isTimeout = parcel.readInt()
                // Reads the long only when the flag is non-zero, matching the 0/1 flag written
                // before the timeout.
                val timeout = if (isTimeout == 0) null else parcel.readLong()
                val rpId = parcel.readString()
                val isAllowCredential = parcel.readInt()
                val allowCredentials = if (isAllowCredential == 0) {
                    null
                } else {
                    val allowCredCnt = parcel.readInt()
                    // The list is sized from the written count, and each descriptor is read in
                    // place by its own CREATOR.
                    ArrayList<PublicKeyCredentialDescriptor>(allowCredCnt).apply {
                        repeat(allowCredCnt) {
                            add(PublicKeyCredentialDescriptor.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val userVerification = parcel.readString()
                val attestation = parcel.readString()
                val attestationFormats = parcel.createStringArrayList()
                val isExtensionClientInput = parcel.readInt()
                val extensions = if (isExtensionClientInput == 0) {
                    null
                } else {
                    AuthenticationExtensionsClientInputs.CREATOR.createFromParcel(parcel)
                }
                val isPkcs = parcel.readInt()
                val pkcs = if (isPkcs == 0) {
                    null
                } else {
                    PublicKeyCredentialSourceClient.CREATOR.createFromParcel(parcel)
                }
                val clientDataHash = parcel.createByteArray()
                val callerOrigin = parcel.readString()
                // The primary constructor is called directly, so data from a Parcel is not
                // validated again here.
                return PublicKeyCredentialRequestOptions(
                    challenge,
                    timeout,
                    rpId,
                    allowCredentials,
                    userVerification,
                    attestation,
                    attestationFormats,
                    extensions,
                    pkcs,
                    clientDataHash,
                    callerOrigin
                )
            }

            override fun newArray(size: Int): Array<PublicKeyCredentialRequestOptions?> =
                arrayOfNulls(size)
        }
    }
}
