/*
 * Models a fixed set of authenticator transport names as singleton objects that can be sent as
 * Parcelables and looked up by their string value. Writing stores only a placeholder int, and each
 * object's CREATOR reads it back and returns the same singleton, so identity survives parcelling.
 * The companion builds its value-to-object table by reflection on the first lookup.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.authfw.domain.common.shared.sealedobject.SealedObjectable

import kotlin.jvm.JvmStatic

@Suppress("unused")
sealed class AuthenticatorTransport(override val value: String) : Parcelable, SealedObjectable<String> {

    object Usb : AuthenticatorTransport("usb") {
        /**
         * Each creator consumes the one int that writeToParcel writes and ignores its value; the
         * int never says which transport it is, so the object returned depends only on which
         * CREATOR the reader picked.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Usb> = object : Parcelable.Creator<Usb> {
            override fun createFromParcel(parcel: Parcel): Usb {
                parcel.readInt()
                return Usb
            }

            override fun newArray(size: Int): Array<Usb?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Nfc : AuthenticatorTransport("nfc") {
        @JvmField
        val CREATOR: Parcelable.Creator<Nfc> = object : Parcelable.Creator<Nfc> {
            override fun createFromParcel(parcel: Parcel): Nfc {
                parcel.readInt()
                return Nfc
            }

            override fun newArray(size: Int): Array<Nfc?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Ble : AuthenticatorTransport("ble") {
        @JvmField
        val CREATOR: Parcelable.Creator<Ble> = object : Parcelable.Creator<Ble> {
            override fun createFromParcel(parcel: Parcel): Ble {
                parcel.readInt()
                return Ble
            }

            override fun newArray(size: Int): Array<Ble?> {
                return arrayOfNulls(size)
            }
        }
    }

    object SmartCard : AuthenticatorTransport("smart-card") {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartCard> = object : Parcelable.Creator<SmartCard> {
            override fun createFromParcel(parcel: Parcel): SmartCard {
                parcel.readInt()
                return SmartCard
            }

            override fun newArray(size: Int): Array<SmartCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Hybrid : AuthenticatorTransport("hybrid") {
        @JvmField
        val CREATOR: Parcelable.Creator<Hybrid> = object : Parcelable.Creator<Hybrid> {
            override fun createFromParcel(parcel: Parcel): Hybrid {
                parcel.readInt()
                return Hybrid
            }

            override fun newArray(size: Int): Array<Hybrid?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Internal : AuthenticatorTransport("internal") {
        @JvmField
        val CREATOR: Parcelable.Creator<Internal> = object : Parcelable.Creator<Internal> {
            override fun createFromParcel(parcel: Parcel): Internal {
                parcel.readInt()
                return Internal
            }

            override fun newArray(size: Int): Array<Internal?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because the objects hold only a string and no file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every transport writes the same constant 1, and this write must stay paired with the single
     * readInt in each CREATOR, or later fields read from the same parcel would be shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        // Maps each nested object's value to the object, found through reflection
        private val values: Map<String, SealedObjectable<*>> by lazy {
            // Every nested class except Companion must be an object with a static INSTANCE field,
            // or getField throws on the first lookup; if two objects shared a value, toMap would
            // keep the later one.
            AuthenticatorTransport::class.java
                .declaredClasses
                .filter { it.simpleName != "Companion" }
                .map { it.getField("INSTANCE") }
                .map {
                    val sealedObject = it.get(null) as SealedObjectable<*>
                    (sealedObject.value as String) to sealedObject
                }
                .toMap()
        }

        @JvmStatic
        fun contains(value: String?): Boolean = values.containsKey(value)

        @JvmStatic
        fun valueOf(value: String?): AuthenticatorTransport? = (values[value] as? AuthenticatorTransport)
    }
}
