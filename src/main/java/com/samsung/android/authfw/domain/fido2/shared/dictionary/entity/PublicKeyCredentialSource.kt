/*
 * Holds a stored credential record, with its ids, key handle, relying party, user details and
 * signature counter, and checks its fields through Precondition. type sits outside the
 * constructor, so it defaults to the public-key type and is left out of the generated equals,
 * hashCode, copy and toString.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.entity

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialType

data class PublicKeyCredentialSource(
    val credentialId: ByteArray,
    val keyHandle: ByteArray,
    val rpId: String,
    val userHandle: ByteArray,
    val displayName: String,
    val icon: String? = null,
    val name: String,
    val signCounter: Long
) : Message {
    var type: String = PublicKeyCredentialType.PublicKey.value

    override fun validate() {
        Precondition.run {
            checkArgByteArrayMinSize(credentialId, 1, PublicKeyCredentialSource::credentialId.name)
            checkArgByteArrayMinSize(keyHandle, 1, PublicKeyCredentialSource::keyHandle.name)
            checkArgStringMinSize(rpId, 1, PublicKeyCredentialSource::rpId.name)
            checkArgByteArrayMinSize(userHandle, 1, PublicKeyCredentialSource::userHandle.name)
            // A minimum of 0 lets displayName be empty, unlike name and rpId, while icon and
            // signCounter are not checked at all.
            checkArgStringMinSize(displayName, 0, PublicKeyCredentialSource::displayName.name)
            checkArgStringMinSize(name, 1, PublicKeyCredentialSource::name.name)
        }
    }
}
