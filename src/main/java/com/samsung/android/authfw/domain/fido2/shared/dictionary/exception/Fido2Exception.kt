/*
 * Base for the FIDO2 exceptions: each concrete subclass must supply a fixed errorCode string
 * beside the optional message.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.exception

abstract class Fido2Exception(message: String?): Exception(message) {
    abstract val errorCode: String
}
