/*
 * Models four attestation conveyance preference strings as singleton objects, each holding its
 * string in value. On first use of contains or valueOf, the companion builds a lookup map from
 * those strings to the singletons by reflecting over the nested classes. Each singleton writes one
 * marker int to a Parcel, and reading it back consumes that int and returns the same instance.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

sealed class AttestationConveyancePreference private constructor(
    override val value: String
) : Parcelable, SealedObjectable<String> {

    companion object {
        // Maps each subtype's value to its singleton instance, found by reflection over the nested classes
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // declaredClasses lists only classes nested directly in this sealed class, so the
            // anonymous creators inside each object are skipped. Any new subtype must be an
            // object, because getField("INSTANCE") throws for a class without that static field.
            AttestationConveyancePreference::class.java
                .declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map { field ->
                    val objectable = field.get(null) as SealedObjectable<*>
                    (objectable.value as String) to objectable
                }
                .toMap()
        }

        @JvmStatic
        fun contains(value: String?): Boolean {
            // Matching is exact and case-sensitive, so "direct" is found but "Direct" is not. A
            // null value matches no key and gives false.
            return values.containsKey(value)
        }

        @JvmStatic
        fun valueOf(value: String?): AttestationConveyancePreference? {
            // Gives null for a null value or an unknown string.
            return values[value] as? AttestationConveyancePreference
        }
    }

    object None : AttestationConveyancePreference("none") {
        @JvmField
        val CREATOR: Parcelable.Creator<None> =
            object : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    // Consumes the marker int so that later data in the same parcel stays aligned.
                    // Its value is not checked.
                    parcel.readInt()
                    return None
                }

                override fun newArray(size: Int): Array<None?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The object has no state, so only a placeholder is written. The reader must pick the
            // right creator to get the right subtype back.
            out.writeInt(1)
        }
    }

    /**
     * Indirect, Direct and Enterprise use exactly the same parcel format as None: one int is
     * written, and one int is read and ignored.
     */
    object Indirect : AttestationConveyancePreference("indirect") {
        @JvmField
        val CREATOR: Parcelable.Creator<Indirect> =
            object : Parcelable.Creator<Indirect> {
                override fun createFromParcel(parcel: Parcel): Indirect {
                    parcel.readInt()
                    return Indirect
                }

                override fun newArray(size: Int): Array<Indirect?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Direct : AttestationConveyancePreference("direct") {
        @JvmField
        val CREATOR: Parcelable.Creator<Direct> =
            object : Parcelable.Creator<Direct> {
                override fun createFromParcel(parcel: Parcel): Direct {
                    parcel.readInt()
                    return Direct
                }

                override fun newArray(size: Int): Array<Direct?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Enterprise : AttestationConveyancePreference("enterprise") {
        @JvmField
        val CREATOR: Parcelable.Creator<Enterprise> =
            object : Parcelable.Creator<Enterprise> {
                override fun createFromParcel(parcel: Parcel): Enterprise {
                    parcel.readInt()
                    return Enterprise
                }

                override fun newArray(size: Int): Array<Enterprise?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
