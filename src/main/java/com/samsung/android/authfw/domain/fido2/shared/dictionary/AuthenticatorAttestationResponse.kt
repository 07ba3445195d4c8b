/*
 * Holds an authenticator's attestation result: three required byte arrays, plus an optional
 * credential source entity and optional transports, authenticator data, public key algorithm and
 * public key. Equality and hashing use only the three required arrays, compared by content, so two
 * responses that differ only in the optional fields are equal. validate passes the required arrays
 * to Precondition with a minimum size of 1, and delegates to the entity's own validate when one is
 * present. writeToParcel and Creator share a fixed field order, in which an int flag comes before
 * each nullable value that is not an array or list.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient

/**
 * The last four parameters are var, so they can be reassigned after construction; such changes
 * never alter equals or hashCode.
 */
data class AuthenticatorAttestationResponse(
    val attestationObject: ByteArray,
    val credentialId: ByteArray,
    val clientDataJSON: ByteArray,
    val pkcs: PublicKeyCredentialSourceClient? = null,
    var transports: List<String>? = null,
    var authenticatorData: ByteArray? = null,
    var publicKeyAlgorithm: Long? = null,
    var publicKey: ByteArray? = null
) : AuthenticatorResponse(), Parcelable, Message {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticatorAttestationResponse> = Creator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticatorAttestationResponse

        if (!attestationObject.contentEquals(other.attestationObject)) return false
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (!clientDataJSON.contentEquals(other.clientDataJSON)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attestationObject.contentHashCode()
        result = 31 * result + credentialId.contentHashCode()
        result = 31 * result + clientDataJSON.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "AuthenticatorAttestationResponse(" +
                "attestationObject=${attestationObject.contentToString()}, " +
                "credentialId=${credentialId.contentToString()}, " +
                "clientDataJSON=${clientDataJSON.contentToString()}, " +
                "pkcs=$pkcs, " +
                "transports=$transports, " +
                "authenticatorData=${authenticatorData.contentToString()}, " +
                "publicKeyAlgorithm=$publicKeyAlgorithm, " +
                "publicKey=${publicKey.contentToString()}" +
                ")"
    }

    override fun validate() {
        Precondition.checkArgByteArrayMinSize(attestationObject, 1, "attestationObject")
        Precondition.checkArgByteArrayMinSize(credentialId, 1, "credentialId")
        Precondition.checkArgByteArrayMinSize(clientDataJSON, 1, "clientDataJSON")
        pkcs?.validate()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(attestationObject)
        out.writeByteArray(credentialId)
        out.writeByteArray(clientDataJSON)

        // This writes 1 followed by the entity's own fields, or only 0, so the reader knows
        // whether an entity follows.
        pkcs?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }

        // writeStringList and writeByteArray encode null by themselves, so transports,
        // authenticatorData and publicKey need no separate flag.
        out.writeStringList(transports)
        out.writeByteArray(authenticatorData)
        // A boxed Long has no null encoding in a Parcel, so a flag comes first: 1 followed by the
        // long when the algorithm is set, or only 0 when it is null.
        publicKeyAlgorithm?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: run {
            out.writeInt(0)
        }
        out.writeByteArray(publicKey)
    }

    class Creator : Parcelable.Creator<AuthenticatorAttestationResponse> {
        override fun createFromParcel(parcel: Parcel): AuthenticatorAttestationResponse {
            return AuthenticatorAttestationResponse(
                attestationObject = parcel.createByteArray()!!,
                credentialId = parcel.createByteArray()!!,
                clientDataJSON = parcel.createByteArray()!!,
                pkcs = if (parcel.readInt() != 0) {
                    PublicKeyCredentialSourceClient.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                transports = parcel.createStringArrayList(),
                authenticatorData = parcel.createByteArray(),
                publicKeyAlgorithm = if (parcel.readInt() != 0) parcel.readLong() else null,
                publicKey = parcel.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<AuthenticatorAttestationResponse?> = arrayOfNulls(size)
    }
}
