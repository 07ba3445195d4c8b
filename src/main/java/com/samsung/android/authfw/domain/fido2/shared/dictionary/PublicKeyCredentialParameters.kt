/*
 * Holds a credential type string and a numeric algorithm, checks the type against the known
 * PublicKeyCredentialType values, and flattens both into an Android Parcel that CREATOR reads back
 * in the same order.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class PublicKeyCredentialParameters(
    val type: String,
    val alg: Long
) : Parcelable, Message {
    override fun describeContents(): Int = 0

    /**
     * Only the type is checked here; any alg value passes validation.
     */
    override fun validate() {
        Precondition.checkArgBoolean(
            PublicKeyCredentialType.contains(type),
            "type is invalid : $type"
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here must match the read order in createFromParcel: type first, then alg.
        out.writeString(type)
        out.writeLong(alg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicKeyCredentialParameters> {
            override fun createFromParcel(parcel: Parcel): PublicKeyCredentialParameters =
                PublicKeyCredentialParameters(
                    parcel.readString()!!,
                    parcel.readLong()
                )

            override fun newArray(size: Int): Array<PublicKeyCredentialParameters?> =
                arrayOfNulls(size)
        }
    }
}
