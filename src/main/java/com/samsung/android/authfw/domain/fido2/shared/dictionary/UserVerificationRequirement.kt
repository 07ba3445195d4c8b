/*
 * Models the three WebAuthn user verification requirement strings as singleton objects that can
 * travel through an Android Parcel and be looked up from their string. Each object writes a single
 * marker int, and its creator reads that int back and returns the same singleton, so identity
 * survives a round trip. The companion builds a string-to-object map once, on first use, by
 * reflection over the nested classes. contains and valueOf both answer from that map.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

sealed class UserVerificationRequirement(override val value: String) : Parcelable,
    SealedObjectable<String> {

    object Required : UserVerificationRequirement("required") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The int carries no data and createFromParcel reads and ignores it, but writer and
            // reader must agree on consuming exactly one int so later parcel fields stay aligned.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Required> {
            override fun newArray(size: Int): Array<Required?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): Required {
                parcel.readInt()
                return Required
            }
        }
    }

    object Preferred : UserVerificationRequirement("preferred") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Preferred> {
            override fun newArray(size: Int): Array<Preferred?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): Preferred {
                parcel.readInt()
                return Preferred
            }
        }
    }

    object Discouraged : UserVerificationRequirement("discouraged") {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Discouraged> {
            override fun newArray(size: Int): Array<Discouraged?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): Discouraged {
                parcel.readInt()
                return Discouraged
            }
        }
    }

    companion object {
        // Maps each nested object's value to its INSTANCE, found by reflection.
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Every nested class except Companion must be a Kotlin object exposing a static
            // INSTANCE field, and get(null) reads that static field. If two objects ever shared a
            // value, toMap would keep the later one.
            UserVerificationRequirement::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map { field ->
                    val objectable = field.get(null) as SealedObjectable<*>
                    (objectable.value as String) to objectable
                }
                .toMap()
        }

        @JvmStatic
        fun contains(value: String): Boolean = values.contains(value)

        @JvmStatic
        fun valueOf(value: String): UserVerificationRequirement? =
            values[value] as? UserVerificationRequirement
    }

}
