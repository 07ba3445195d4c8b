package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import kotlinx.parcelize.Parcelize

/**
 * A dictionary PublicKeyCredentialUserEntity describes the user account to which the new public key
 * credential will be associated at the time of registration. It contains [id], [name], and [displayName]
 * members.
 *
 * - `icon` is a URL string which resolves to an image associated with the user account.
 *
 * - `name` is the user account’s username.
 *
 * - `displayName` is the user account’s name that can be displayed. Its length MUST be at least 0 bytes.
 *
 * - `id` is a byte array, and its length MUST be at least 1 byte.
 *
 * @property id A [ByteArray] instance describing the identifier for the user account.
 * @property displayName A string value describing display name for the user account.
 * @property icon A string value describing URL for an image associated with the user account.
 * @property name A string value describing username for the user account.
 */
@Parcelize
data class PublicKeyCredentialUserEntity(

    val id: ByteArray,
    val displayName: String,
    val icon: String? = null,
    val name: String

) : Parcelable, Message {

    /**
     * The generated data-class equals compares ByteArray by reference. This one compares id byte
     * by byte, so two entities built from separate copies of the same id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublicKeyCredentialUserEntity

        if (!id.contentEquals(other.id)) return false
        if (displayName != other.displayName) return false
        if (icon != other.icon) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Must agree with equals, so id uses contentHashCode. A null icon contributes 0. Mutating the
     * id array after it is stored in a hash set changes the hash.
     */
    override fun hashCode(): Int {
        var result = id.contentHashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }

    /**
     * id needs at least 1 byte. A minimum of 0 for displayName accepts any length. The checks on
     * icon and name are shared with the other entity types.
     */
    override fun validate() {
        Precondition.checkArgByteArrayMinSize(id, 1, "id")
        Precondition.checkArgStringMinSize(displayName, 0, "displayName")

        PublicKeyCredentialEntityValidator.validate(icon, name)
    }
}
