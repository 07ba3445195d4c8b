package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import kotlinx.parcelize.Parcelize

/**
 * A dictionary TxAuthGenericArg provides content for a generic transaction confirmation.
 * It contains [contentType] and [content] members.
 *
 * @property contentType A string value describing content specific MIME content type for TxAuthGenericArg.contents.
 * @property content A [ByteArray] instance describing the content for transaction confirmation.
 */
@Parcelize
data class TxAuthGenericArg(

    val contentType: String,
    val content: ByteArray

) : Parcelable, Message {

    /**
     * content is compared byte by byte rather than by array reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TxAuthGenericArg

        if (contentType != other.contentType) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    /**
     * Uses contentHashCode so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = contentType.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }

    /**
     * contentType needs at least 1 character and content at least 1 byte.
     */
    override fun validate() {
        Precondition.checkArgStringMinSize(contentType, 1, "contentType")
        Precondition.checkArgByteArrayMinSize(content, 1, "content")
    }
}
