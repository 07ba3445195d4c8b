package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable
import kotlinx.parcelize.Parcelize

/**
 * The options of this type are Required, Preferred and Discouraged. Each is a parcelable singleton
 * whose value is the string used for lookup.
 */
sealed class ResidentKeyRequirement(override val value: String) : Parcelable, SealedObjectable<String> {

    @Parcelize object Required : ResidentKeyRequirement("required")

    @Parcelize object Preferred : ResidentKeyRequirement("preferred")

    @Parcelize object Discouraged : ResidentKeyRequirement("discouraged")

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
        fun valueOf(value: String): ResidentKeyRequirement? = values[value] as? ResidentKeyRequirement

        // Maps each option's value to the INSTANCE of every nested class except the companion
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // A new option declared as a nested object registers itself automatically. A nested
            // class that is not an object has no INSTANCE field, so the first lookup throws. If
            // two options share a value, the last one wins.
            ResidentKeyRequirement::class.java.declaredClasses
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
