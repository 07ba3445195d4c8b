/*
 * Checks the shared entity fields: an icon, only when given, and the name are each held to a
 * minimum length of one character.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import com.samsung.android.authfw.domain.common.shared.message.Precondition

class PublicKeyCredentialEntityValidator private constructor() {
    companion object {
        fun validate(icon: String?, name: String?) {
            icon?.let {
                Precondition.checkArgStringMinSize(icon, 1, "icon")
            }
            Precondition.checkArgStringMinSize(name, 1, "name")
        }
    }
}
