package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable
import kotlinx.parcelize.Parcelize

/**
 * Enumeration PublicKeyCredentialType defines the valid credential types.
 */
sealed class PublicKeyCredentialType(override val value: String) : Parcelable, SealedObjectable<String> {

    /**
     * "public-key" is the key that contains and valueOf match against. It must stay unique among
     * the options.
     */
    @Parcelize object PublicKey : PublicKeyCredentialType("public-key")

    companion object {

        /**
         * Checks whether this class contains an option whose value is given parameter [value].
         *
         * @param value A string value to be tested.
         *
         * @return `true` if this class contains an option whose value is given parameter [value]; `false` otherwise.
         */
        @JvmStatic
        fun contains(value: String): Boolean = values.containsKey(value)

        /**
         * Gets an option whose value is given parameter [value], if any.
         *
         * @param value A string value of option.
         *
         * @return an option whose value is given parameter [value], if any. `null` otherwise.
         */
        @JvmStatic
        fun valueOf(value: String): PublicKeyCredentialType? = values[value] as? PublicKeyCredentialType

        // Maps each option's value to the INSTANCE of every nested class except the companion
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Each nested object exposes a static INSTANCE field. A nested class without one makes
            // getField throw on the first contains or valueOf call. If two options share a value,
            // toMap keeps the last.
            PublicKeyCredentialType::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map { field ->
                    val objectable = field.get(null) as SealedObjectable<*>
                    (objectable.value as String) to objectable
                }
                .toMap()
        }
    }
}
