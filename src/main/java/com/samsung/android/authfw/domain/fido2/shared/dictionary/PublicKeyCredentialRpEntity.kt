/*
 * Describes a relying party with an optional id, an optional icon and a required name. validate()
 * checks the id only when it is present and hands icon and name to
 * PublicKeyCredentialEntityValidator. The Parcel form writes id, icon and name in that order, and
 * CREATOR reads them back in the same order.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class PublicKeyCredentialRpEntity(
    val id: String? = null,
    val icon: String? = null,
    val name: String
) : Parcelable, Message {
    override fun describeContents(): Int = 0

    override fun validate() {
        // A null id skips the check, while a present id must have at least one character.
        id?.let {
            Precondition.checkArgStringMinSize(it, 1, "id")
        }
        PublicKeyCredentialEntityValidator.validate(icon, name)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order must match the positional reads in createFromParcel, or the fields
        // would land in the wrong properties.
        out.writeString(id)
        out.writeString(icon)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicKeyCredentialRpEntity> {
            override fun createFromParcel(parcel: Parcel): PublicKeyCredentialRpEntity =
                PublicKeyCredentialRpEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<PublicKeyCredentialRpEntity?> =
                arrayOfNulls(size)
        }
    }
}
