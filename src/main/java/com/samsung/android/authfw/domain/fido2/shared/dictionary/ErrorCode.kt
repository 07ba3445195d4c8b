/*
 * Defines a closed set of string-valued error codes, each a singleton object that can cross
 * process boundaries as a Parcelable. The companion lazily builds a lookup table from each code's
 * string to its object by reflecting over the nested classes, so contains and valueOf turn an
 * incoming string back into the shared instance. Each object parcels itself as a single int and
 * unparcels by reading that int back and returning itself, so identity survives the round trip.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

/**
 * The value passed to each subclass is its key in the lookup table, so each value must be distinct
 * and is matched exactly, including case.
 */
sealed class ErrorCode(override val value: String) : Parcelable, SealedObjectable<String> {

    companion object {
        // Maps each subclass value to its singleton INSTANCE, found by reflection
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // The table is built on the first call to contains or valueOf. Companion is filtered
            // out because it has no INSTANCE field, and any other nested class added here that is
            // not an object would make getField throw NoSuchFieldException at that moment. If two
            // objects shared a value, toMap would keep only one of them.
            ErrorCode::class.java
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
        fun contains(
            value: String
        ): Boolean {
            // This is an exact, case-sensitive match: contains("AbortError") is true, but
            // contains("aborterror") is false.
            return values.containsKey(value)
        }

        @JvmStatic
        fun valueOf(
            value: String
        ): ErrorCode? {
            // Returns null for any string not in the table rather than throwing, while
            // valueOf("UserCancel") returns the UserCancel object.
            return values[value] as? ErrorCode
        }
    }

    object AbortError : ErrorCode("AbortError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AbortError> {
            override fun createFromParcel(
                parcel: Parcel
            ): AbortError {
                // The int carries no information, but reading it consumes the four bytes
                // writeToParcel wrote, keeping the parcel positioned for whatever follows.
                parcel.readInt();
                return AbortError;
            }

            override fun newArray(
                size: Int
            ): Array<AbortError?> = arrayOfNulls(size)
        }

        /**
         * Zero, because nothing parceled here is a file descriptor.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            // Only this marker int is written, and the string value is not in the parcel, so the
            // reader must already know the concrete type to pick the right CREATOR.
            out.writeInt(1)
        }
    }

    /**
     * Every object below repeats AbortError's parcel layout, and a new code must add the same
     * CREATOR and writeToParcel pair to be Parcelable.
     */
    object ConstraintError : ErrorCode("ConstraintError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConstraintError> {
            override fun createFromParcel(
                parcel: Parcel
            ): ConstraintError {
                parcel.readInt();
                return ConstraintError;
            }

            override fun newArray(
                size: Int
            ): Array<ConstraintError?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            out.writeInt(1)
        }
    }

    object InvalidStateError : ErrorCode("InvalidStateError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvalidStateError> {
            override fun createFromParcel(
                parcel: Parcel
            ): InvalidStateError {
                parcel.readInt();
                return InvalidStateError;
            }

            override fun newArray(
                size: Int
            ): Array<InvalidStateError?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            out.writeInt(1)
        }
    }

    object NotAllowedError : ErrorCode("NotAllowedError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotAllowedError> {
            override fun createFromParcel(
                parcel: Parcel
            ): NotAllowedError {
                parcel.readInt();
                return NotAllowedError;
            }

            override fun newArray(
                size: Int
            ): Array<NotAllowedError?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeInt(1)
        }
    }

    object NotSupportedError : ErrorCode("NotSupportedError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotSupportedError> {
            override fun createFromParcel(
                parcel: Parcel
            ): NotSupportedError {
                parcel.readInt();
                return NotSupportedError;
            }

            override fun newArray(
                size: Int
            ): Array<NotSupportedError?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            out.writeInt(1)
        }
    }

    object SecurityError : ErrorCode("SecurityError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SecurityError> {
            override fun createFromParcel(
                parcel: Parcel
            ): SecurityError {
                parcel.readInt();
                return SecurityError;
            }

            override fun newArray(
                size: Int
            ): Array<SecurityError?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            out.writeInt(1)
        }
    }

    object UnknownError : ErrorCode("UnknownError") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnknownError> {
            override fun createFromParcel(
                parcel: Parcel
            ): UnknownError {
                parcel.readInt();
                return UnknownError;
            }

            override fun newArray(
                size: Int
            ): Array<UnknownError?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            out.writeInt(1)
        }
    }

    object UserCancel : ErrorCode("UserCancel") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCancel> {
            override fun createFromParcel(
                parcel: Parcel
            ): UserCancel {
                parcel.readInt();
                return UserCancel;
            }

            override fun newArray(
                size: Int
            ): Array<UserCancel?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(
            out: Parcel, flags: Int
        ) {
            // This must stay in step with the readInt in createFromParcel above, because changing
            // one without the other misaligns the parcel.
            out.writeInt(1)
        }
    }
}
