/*
 * Fido2Exception whose errorCode is ErrorCode.ConstraintError's value; the message is optional,
 * defaulting to null.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.exception

import com.samsung.android.authfw.domain.fido2.shared.dictionary.ErrorCode

class ConstraintException(message: String? = null) : Fido2Exception(message) {
    override val errorCode = ErrorCode.ConstraintError.value
}
