/*
 * Carries an error code, an optional message and client data bytes as an AuthenticatorResponse
 * that can cross processes as a Parcelable. validate accepts only codes that ErrorCode.contains
 * recognizes, together with non-empty client data. equals and hashCode are overridden so that the
 * byte array is compared by content.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class AuthenticatorErrorResponse(
    val errorCode: String,
    val errorMessage: String? = null,
    val clientDataJSON: ByteArray
) : AuthenticatorResponse(), Parcelable, Message {



    override fun validate() {
        Precondition.checkArgBoolean(ErrorCode.contains(errorCode), "invalid errorCode : $errorCode")
        // A minimum size of 1 rejects an empty clientDataJSON.
        Precondition.checkArgByteArrayMinSize(
            clientDataJSON,
            1,
            "clientDataJSON"
        )
    }

    /**
     * Fields are read in the order writeToParcel writes them. The non-null assertions throw if the
     * parcel holds null for errorCode or clientDataJSON, while errorMessage may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.createByteArray()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeByteArray(clientDataJSON)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The generated data class equality would compare the ByteArray by reference. contentEquals
     * makes two copies of the same bytes equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthenticatorErrorResponse

        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (!clientDataJSON.contentEquals(other.clientDataJSON)) return false

        return true
    }

    /**
     * Uses contentHashCode for the array so the result stays consistent with equals, and a null
     * errorMessage contributes 0.
     */
    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + clientDataJSON.contentHashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatorErrorResponse> {
        override fun createFromParcel(parcel: Parcel): AuthenticatorErrorResponse {
            return AuthenticatorErrorResponse(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticatorErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
