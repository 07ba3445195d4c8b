/*
 * Holds two optional float bounds, FAR and FRR, that can cross process boundaries as a Parcelable
 * and be checked through the Message contract. The defaults leave both null, so validate is what
 * rejects an instance with either value missing.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class AuthenticatorBiometricPerfBounds(
    val FAR: Float? = null,
    val FRR: Float? = null
): Parcelable, Message {



    /**
     * Both values are optional in the constructor but required here, and the FAR check runs before
     * the FRR check.
     */
    override fun validate() {
        Precondition.checkArgBoolean(FAR != null, "FAR is invalid : $FAR")
        Precondition.checkArgBoolean(FRR != null, "FRR is invalid : $FRR")
    }

    /**
     * Reads in the same order writeToParcel writes. A flag of 0 gives null, and any other flag is
     * followed by the float, so 1 then 0.5f yields FAR = 0.5f.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat()
    ) {
    }

    // Each nullable value is written as a presence flag, followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (FAR == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeFloat(FAR) }
        if (FRR == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeFloat(FRR) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatorBiometricPerfBounds> {
        override fun createFromParcel(parcel: Parcel): AuthenticatorBiometricPerfBounds {
            return AuthenticatorBiometricPerfBounds(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticatorBiometricPerfBounds?> {
            return arrayOfNulls(size)
        }
    }
}
