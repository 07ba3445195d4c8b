/*
 * Models the two attachment kinds, "platform" and "cross-platform", as singleton objects of a
 * sealed class, each carrying its string value. On first use, the companion finds the nested
 * objects by reflection and maps each value string to its instance, so contains and valueOf look
 * up strings without a hard-coded list. Each object parcels as a single int marker and unparcels
 * to its own singleton through its own CREATOR.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable
import kotlin.jvm.JvmStatic

sealed class AuthenticatorAttachment(override val value: String) : Parcelable,
    SealedObjectable<String> {
    object Platform : AuthenticatorAttachment("platform") {
        @JvmField
        val CREATOR: Parcelable.Creator<Platform> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The marker is 1 for both objects, so it does not say which one was written; the
            // reader must already know and use the matching CREATOR.
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<Platform> {
            override fun createFromParcel(`in`: Parcel): Platform {
                // The marker is read and discarded only to keep the parcel position in step with
                // writeToParcel.
                `in`.readInt()
                return Platform
            }

            override fun newArray(size: Int): Array<Platform?> {
                return arrayOfNulls(size)
            }
        }
    }

    object CrossPlatform : AuthenticatorAttachment("cross-platform") {
        @JvmField
        val CREATOR: Parcelable.Creator<CrossPlatform> = Creator()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<CrossPlatform> {
            override fun createFromParcel(`in`: Parcel): CrossPlatform {
                `in`.readInt()
                return CrossPlatform
            }

            override fun newArray(size: Int): Array<CrossPlatform?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        // Collects every nested object's INSTANCE, keyed by its value
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // declaredClasses yields Platform, CrossPlatform and Companion; Companion has no
            // INSTANCE field, so it is filtered out before getField, which would otherwise throw
            // NoSuchFieldException.
            AuthenticatorAttachment::class.java.declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    // INSTANCE is a static field, so get(null) returns the singleton, and its
                    // value, such as "cross-platform", becomes the map key.
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    (sealedObject.value as String) to sealedObject
                }
                .toMap()
        }

        @JvmStatic
        operator fun contains(value: String): Boolean = values.containsKey(value)

        @JvmStatic
        fun valueOf(value: String): AuthenticatorAttachment? = values[value] as? AuthenticatorAttachment
    }
}
