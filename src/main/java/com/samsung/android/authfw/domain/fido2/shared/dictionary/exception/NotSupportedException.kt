/*
 * Fido2Exception whose errorCode is ErrorCode.NotSupportedError's value; the message is optional
 * and defaults to null.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.exception

import com.samsung.android.authfw.domain.fido2.shared.dictionary.ErrorCode

class NotSupportedException(message: String? = null) : Fido2Exception(message) {
    override val errorCode = ErrorCode.NotSupportedError.value
}
