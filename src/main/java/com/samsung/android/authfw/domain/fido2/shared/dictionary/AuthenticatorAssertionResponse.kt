/*
 * Holds the byte fields of an assertion returned by an authenticator, plus a sign counter, and
 * carries them across Parcel boundaries. equals, hashCode and toString are written out by hand so
 * the byte arrays compare, hash and print by content rather than by reference. validate passes
 * each required array to Precondition with a minimum size of 1, and checks the optional userHandle
 * only when it is present. writeToParcel and the nested Creator must handle the six fields in the
 * same order.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class AuthenticatorAssertionResponse(
    val authenticatorData: ByteArray,
    val signature: ByteArray,
    val userHandle: ByteArray? = null,
    val credentialId: ByteArray,
    val clientDataJSON: ByteArray,
    val signCounter: Long
) : AuthenticatorResponse(), Parcelable, Message {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticatorAssertionResponse> = Creator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticatorAssertionResponse

        if (!authenticatorData.contentEquals(other.authenticatorData)) return false
        if (!signature.contentEquals(other.signature)) return false
        // A null userHandle equals only another null, and two present handles must match byte for
        // byte.
        if (userHandle != null) {
            if (other.userHandle == null) return false
            if (!userHandle.contentEquals(other.userHandle)) return false
        } else if (other.userHandle != null) return false
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (!clientDataJSON.contentEquals(other.clientDataJSON)) return false
        if (signCounter != other.signCounter) return false

        return true
    }

    /**
     * signCounter is left out of the hash, so two responses that differ only in counter share a
     * hash code; this still agrees with equals, which does compare it.
     */
    override fun hashCode(): Int {
        var result = authenticatorData.contentHashCode()
        result = 31 * result + signature.contentHashCode()
        result = 31 * result + (userHandle?.contentHashCode() ?: 0)
        result = 31 * result + credentialId.contentHashCode()
        result = 31 * result + clientDataJSON.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "AuthenticatorAssertionResponse(" +
                "authenticatorData=${authenticatorData.contentToString()}, " +
                "signature=${signature.contentToString()}, " +
                "userHandle=${userHandle.contentToString()}, " +
                "credentialId=${credentialId.contentToString()}, " +
                "clientDataJSON=${clientDataJSON.contentToString()}, " +
                "signCounter=$signCounter" +
                ")"
    }

    override fun validate() {
        Precondition.checkArgByteArrayMinSize(authenticatorData, 1, "authenticatorData")
        Precondition.checkArgByteArrayMinSize(signature, 1, "signature")
        userHandle?.let {
            Precondition.checkArgByteArrayMinSize(it, 1, "userHandle")
        }
        Precondition.checkArgByteArrayMinSize(credentialId, 1, "credentialId")
        Precondition.checkArgByteArrayMinSize(clientDataJSON, 1, "clientDataJSON")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeByteArray(authenticatorData)
        out.writeByteArray(signature)
        // writeByteArray accepts null and writes a length of -1, which createByteArray reads back
        // as null, so an absent userHandle survives the round trip without a separate flag.
        out.writeByteArray(userHandle)
        out.writeByteArray(credentialId)
        out.writeByteArray(clientDataJSON)
        out.writeLong(signCounter)
    }

    class Creator : Parcelable.Creator<AuthenticatorAssertionResponse> {
        /**
         * The !! on each required array throws NullPointerException if a null was written at that
         * slot, for example by a writer that used a different field layout.
         */
        override fun createFromParcel(parcel: Parcel): AuthenticatorAssertionResponse {
            return AuthenticatorAssertionResponse(
                authenticatorData = parcel.createByteArray()!!,
                signature = parcel.createByteArray()!!,
                userHandle = parcel.createByteArray(),
                credentialId = parcel.createByteArray()!!,
                clientDataJSON = parcel.createByteArray()!!,
                signCounter = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AuthenticatorAssertionResponse?> = arrayOfNulls(size)
    }
}
