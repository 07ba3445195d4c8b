/*
 * Closed set of FIDO2 operation codes, each a singleton object holding its string value, with a
 * lookup from a string back to its object.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.intent

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

sealed class OpCode(override val value: String) : SealedObjectable<String> {
    object CreateCredential: OpCode("create_credential")
    object RequestCredential: OpCode("request_credential")
    object IsUserVerifyingPlatformAuthenticatorAvailable: OpCode("is_user_verifying_platform_authenticator_available")

    companion object {
        @JvmStatic
        fun contains(value: String) = values.containsKey(value)

        /**
         * Returns null for an unknown string: valueOf("create_credential") gives CreateCredential,
         * while valueOf("other") gives null.
         */
        @JvmStatic
        fun valueOf(value: String) = values[value] as? OpCode

        // Maps the value of every nested object (except the companion) to that object
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Built once, on first use, by reflection: each nested object's static INSTANCE field
            // is read with a null receiver, so a new object added to the sealed class joins the
            // map with no other change.
            val sealedClazz = OpCode::class.java
            sealedClazz
                .declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    sealedObject.value as String to sealedObject
                }
                .toMap()
        }
    }
}
