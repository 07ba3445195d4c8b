/*
 * Client-side counterpart of the credential record that adds rpName and can be sent through an
 * Android Parcel. writeToParcel writes the nine constructor fields in a fixed order, and CREATOR
 * reads them back in that same order to rebuild the object. validate applies the same minimum-size
 * rules as the record plus a non-empty rpName. type is not written to the parcel, so a rebuilt
 * instance always starts with the default public-key type.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.entity

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialType

data class PublicKeyCredentialSourceClient(
    val credentialId: ByteArray,
    val keyHandle: ByteArray,
    val rpId: String,
    val rpName: String,
    val userHandle: ByteArray,
    val displayName: String,
    val icon: String? = null,
    val name: String,
    val signCounter: Long
) : Parcelable, Message {
    var type: String = PublicKeyCredentialType.PublicKey.value

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublicKeyCredentialSourceClient> {
            override fun createFromParcel(parcel: Parcel): PublicKeyCredentialSourceClient {
                // Reads must follow the exact order of writeToParcel, since swapping two same-kind
                // fields would silently put, for example, rpName into rpId. Every value except
                // icon is required, so the !! throws a NullPointerException if the parcel held
                // null there.
                val credentialId = parcel.createByteArray()!!
                val keyHandle = parcel.createByteArray()!!
                val rpId = parcel.readString()!!
                val rpName = parcel.readString()!!
                val userHandle = parcel.createByteArray()!!
                val displayName = parcel.readString()!!
                // icon is the only nullable field and is read without !!, so a null that was
                // written comes back as null.
                val icon = parcel.readString()
                val name = parcel.readString()!!
                val signCounter = parcel.readLong()
                return PublicKeyCredentialSourceClient(
                    credentialId,
                    keyHandle,
                    rpId,
                    rpName,
                    userHandle,
                    displayName,
                    icon,
                    name,
                    signCounter
                )
            }

            override fun newArray(size: Int): Array<PublicKeyCredentialSourceClient?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun validate() {
        Precondition.run {
            checkArgByteArrayMinSize(
                credentialId,
                1,
                PublicKeyCredentialSourceClient::credentialId.name
            )
            checkArgByteArrayMinSize(
                keyHandle,
                1,
                PublicKeyCredentialSourceClient::keyHandle.name
            )
            checkArgStringMinSize(rpId, 1, PublicKeyCredentialSourceClient::rpId.name)
            checkArgStringMinSize(rpName, 1, PublicKeyCredentialSourceClient::rpName.name)
            checkArgByteArrayMinSize(
                userHandle,
                1,
                PublicKeyCredentialSourceClient::userHandle.name
            )
            // displayName may be empty (minimum 0), and icon and signCounter have no check.
            checkArgStringMinSize(
                displayName,
                0,
                PublicKeyCredentialSourceClient::displayName.name
            )
            checkArgStringMinSize(name, 1, PublicKeyCredentialSourceClient::name.name)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeByteArray(credentialId)
            writeByteArray(keyHandle)
            writeString(rpId)
            writeString(rpName)
            writeByteArray(userHandle)
            writeString(displayName)
            // writeString accepts null, which is how a missing icon is carried.
            writeString(icon)
            writeString(name)
            writeLong(signCounter)
        }
    }
}
