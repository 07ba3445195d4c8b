/*
 * Represents two COSE algorithm identifiers as singleton Parcelable objects keyed by their signed
 * numeric value. Parcelling writes only a placeholder int that each CREATOR discards before
 * returning its singleton, and the companion resolves numbers to objects through a
 * reflection-built table filled on first use.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

import kotlin.jvm.JvmStatic

/**
 * COSE algorithm identifiers.
 */
@Suppress("unused")
sealed class COSEAlgorithmIdentifier(override val value: Long) : Parcelable, SealedObjectable<Long> {
    // ECDSA w/ SHA-256
    object Es256 : COSEAlgorithmIdentifier(-7) {
        @JvmField
        val CREATOR: Parcelable.Creator<Es256> = object : Parcelable.Creator<Es256> {
            // Returns the shared Es256 instance instead of a new one, so reference equality holds
            // after unparcelling.
            override fun createFromParcel(parcel: Parcel): Es256 {
                parcel.readInt()
                return Es256
            }

            override fun newArray(size: Int): Array<Es256?> {
                return arrayOfNulls(size)
            }
        }
    }

    // RSASSA-PKCS1-v1_5 w/ SHA-256
    object Rs256 : COSEAlgorithmIdentifier(-257) {
        @JvmField
        val CREATOR: Parcelable.Creator<Rs256> = object : Parcelable.Creator<Rs256> {
            override fun createFromParcel(parcel: Parcel): Rs256 {
                parcel.readInt()
                return Rs256
            }

            override fun newArray(size: Int): Array<Rs256?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The written 1 carries no data; it must match the single readInt in each CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        // Maps each nested object's value to the object, found through reflection
        private val values: Map<Long, SealedObjectable<*>> by lazy {
            // Nested classes other than Companion must be objects with a static INSTANCE field;
            // the cast to Long holds because the constructor only accepts Long values.
            COSEAlgorithmIdentifier::class.java
                .declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    (sealedObject.value as Long) to sealedObject
                }
                .toMap()
        }

        @JvmStatic
        fun contains(value: Long?): Boolean = values.containsKey(value)

        @JvmStatic
        fun valueOf(value: Long?): COSEAlgorithmIdentifier? = (values[value] as? COSEAlgorithmIdentifier)
    }
}
