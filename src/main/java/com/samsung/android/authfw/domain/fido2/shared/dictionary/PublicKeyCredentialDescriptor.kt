/*
 * Identifies one existing credential by type, raw id bytes and optional transport hints, and can
 * check these against the known type and transport values. It parcels itself field by field in a
 * fixed order. Although it is a data class, it overrides equals and hashCode so that ids compare
 * by byte content.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

data class PublicKeyCredentialDescriptor
constructor(val type: String,
            val id: ByteArray,
            val transports: List<String>? = null) : Parcelable, Message {

    // The type must be accepted by PublicKeyCredentialType.contains, and the id must hold at least
    // one byte. Each transport must be accepted by AuthenticatorTransport; a null list skips that
    // loop.
    override fun validate() {
        Precondition.checkArgBoolean(PublicKeyCredentialType.contains(type), "type is invalid : $type")
        Precondition.checkArgByteArrayMinSize(id, 1, "id")
        transports?.forEach {
            Precondition.checkArgBoolean(AuthenticatorTransport.contains(it), "transport is invalid : $it")
        }
    }

    /** @exclude */
    override fun describeContents(): Int {
        return 0
    }

    /** @exclude */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order type, id, transports must match createFromParcel. A null transports list
        // relies on Parcel's null encoding.
        out.writeString(type)
        out.writeByteArray(id)
        out.writeStringList(transports)
    }

    /** @exclude */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyCredentialDescriptor> = Creator()
    }

    /** @exclude */
    class Creator : Parcelable.Creator<PublicKeyCredentialDescriptor> {
        override fun createFromParcel(parcel: Parcel): PublicKeyCredentialDescriptor {
            val type = parcel.readString()
            val id = parcel.createByteArray()
            val transports = parcel.createStringArrayList()
            // !! raises NullPointerException if type or id read back as null. No validate() is run
            // here.
            return PublicKeyCredentialDescriptor(type!!, id!!, transports)
        }

        override fun newArray(size: Int): Array<PublicKeyCredentialDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (javaClass != other?.javaClass) return false;
        other as PublicKeyCredentialDescriptor

        if (type != other.type) return false
        if (!id.contentEquals(other.id)) return false
        if (transports != other.transports) return false

        return true
    }

    // Like equals, this hashes the id by content; a null transports list contributes 0.
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.contentHashCode()
        result = 31 * result + (transports?.hashCode() ?: 0)
        return result
    }
}
