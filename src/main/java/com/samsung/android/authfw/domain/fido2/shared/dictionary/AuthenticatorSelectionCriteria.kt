/*
 * Describes optional authenticator selection preferences that can cross processes as a Parcelable
 * and be checked through Message. validate checks only authenticatorAttachment and
 * userVerification, each against its own set of known values, and skips either one when it is
 * null. residentKey and requireResidentKey are not checked. userVerification defaults to the
 * Preferred value and requireResidentKey to false.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class AuthenticatorSelectionCriteria(
    val authenticatorAttachment: String? = null,
    val residentKey: String? = null,
    val requireResidentKey: Boolean? = false,
    val userVerification: String? = UserVerificationRequirement.Preferred.value
) : Parcelable, Message {



    override fun validate() {
        authenticatorAttachment?.apply {
            Precondition.checkArgBoolean(AuthenticatorAttachment.contains(this), "authenticatorAttachment is invalid : $this")
        }
        userVerification?.apply {
            Precondition.checkArgBoolean(UserVerificationRequirement.contains(this), "userVerification is invalid : $this")
        }
    }

    /**
     * Reads in the order writeToParcel writes. The boolean arrives as a presence flag followed by
     * 0 or 1, so the ints 1, 1 give true, 1, 0 give false, and a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authenticatorAttachment)
        parcel.writeString(residentKey)
        // Presence flag, followed by the boolean as an int when present
        if (requireResidentKey == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (requireResidentKey) 1 else 0) }
        // userVerification is written last, so the parcel constructor must read it after the
        // boolean pair.
        parcel.writeString(userVerification)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatorSelectionCriteria> {
        override fun createFromParcel(parcel: Parcel): AuthenticatorSelectionCriteria {
            return AuthenticatorSelectionCriteria(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticatorSelectionCriteria?> {
            return arrayOfNulls(size)
        }
    }
}
