/*
 * Empty open base type that the error response and other responses extend.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

open class AuthenticatorResponse(

)
