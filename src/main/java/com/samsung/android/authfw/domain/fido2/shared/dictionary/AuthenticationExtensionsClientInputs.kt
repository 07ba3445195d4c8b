/*
 * Holds nine optional extension values and moves them through a Parcel field by field. Nothing in
 * the stream names a field, so writeToParcel and createFromParcel must handle the fields in the
 * same order with the same layout. The two strings come first, and every later field is preceded
 * by an int flag: 0 for null, 1 for present. validate checks only the two nested objects that have
 * their own validate.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.samsung.android.authfw.domain.common.shared.message.Message

data class AuthenticationExtensionsClientInputs(
    val appid: String? = null,
    val txAuthSimple: String? = null,
    val txAuthGeneric: TxAuthGenericArg? = null,
    val authnSel: List<ByteArray>? = null,
    val exts: Boolean? = null,
    val uvi: Boolean? = null,
    val loc: Boolean? = null,
    val uvm: Boolean? = null,
    val biometricPerfBounds: AuthenticatorBiometricPerfBounds? = null
) : Parcelable, Message {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<AuthenticationExtensionsClientInputs> {
        override fun createFromParcel(parcel: Parcel): AuthenticationExtensionsClientInputs {
            val appidVal: String?
            val txAuthSimpleVal: String?
            val txAuthGenericVal: TxAuthGenericArg?
            val authnSelVal: List<ByteArray>?

            val extsVal: Boolean?
            val uviVal: Boolean?
            val locVal: Boolean?
            val uvmVal: Boolean?

            val biometricPerfBoundsVal: AuthenticatorBiometricPerfBounds?

            appidVal = parcel.readString()
            txAuthSimpleVal = parcel.readString()

            // When this flag is 1, txAuthGeneric's fields follow inline with no class name, so the
            // type must be fixed here on the read side.
            if (parcel.readInt() == 0) {
                txAuthGenericVal = null
            } else {
                txAuthGenericVal = parcelableCreator<TxAuthGenericArg>().createFromParcel(parcel)
            }

            if (parcel.readInt() == 0) {
                authnSelVal = null
            } else {
                // The list is laid out as flag, count, then one byte array per entry. An empty
                // list is written as 1, 0 and reads back as an empty list, not null.
                val authnSelSize: Int = parcel.readInt()
                authnSelVal = ArrayList<ByteArray>(authnSelSize)
                for (authnSelIndex: Int in 0 until authnSelSize) {
                    // Entries are written from non-null arrays, so a matching stream yields no
                    // null here. The !! throws if one does.
                    authnSelVal.add(parcel.createByteArray()!!)
                }
            }

            if (parcel.readInt() == 0) {
                extsVal = null
            } else {
                // Each Boolean takes up to two ints. For example, exts = false is written as 1, 0,
                // and null as a single 0. Any nonzero second int reads as true.
                extsVal = parcel.readInt() != 0
            }

            if (parcel.readInt() == 0) {
                uviVal = null
            } else {
                uviVal = parcel.readInt() != 0
            }

            if (parcel.readInt() == 0) {
                locVal = null
            } else {
                locVal = parcel.readInt() != 0
            }

            if (parcel.readInt() == 0) {
                uvmVal = null
            } else {
                uvmVal = parcel.readInt() != 0
            }


            if (parcel.readInt() == 0) {
                biometricPerfBoundsVal = null
            } else {
                biometricPerfBoundsVal =
                    AuthenticatorBiometricPerfBounds.CREATOR.createFromParcel(parcel)
            }


            return AuthenticationExtensionsClientInputs(
                appidVal,
                txAuthSimpleVal,
                txAuthGenericVal,
                authnSelVal,
                extsVal,
                uviVal,
                locVal,
                uvmVal,
                biometricPerfBoundsVal
            )
        }

        override fun newArray(size: Int): Array<AuthenticationExtensionsClientInputs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field must be written in exactly the order that createFromParcel reads it. Adding a
     * field means changing both methods at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appid)
        out.writeString(txAuthSimple)

        if (txAuthGeneric == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Written inline through the nested object's own writeToParcel, with no class name, to
            // match the direct creator calls on the read side.
            txAuthGeneric.writeToParcel(out, flags)
        }

        if (authnSel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count must come before the entries, since the reader sizes its loop from it.
            out.writeInt(authnSel.size)
            for (authnSelValue: ByteArray in authnSel) {
                out.writeByteArray(authnSelValue)
            }
        }

        if (exts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (exts) 1 else 0)
        }

        if (uvi == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (uvi) 1 else 0)
        }

        if (loc == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (loc) 1 else 0)
        }

        if (uvm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (uvm) 1 else 0)
        }

        if (biometricPerfBounds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            biometricPerfBounds.writeToParcel(out, flags)
        }
    }

    /**
     * Each nested object is checked only when it is present, so an instance with every field null
     * passes.
     */
    override fun validate() {
        txAuthGeneric?.validate()
        biometricPerfBounds?.validate()
    }
}
