/*
 * Holds the options for a FIDO2 credential-creation request and carries them between processes as
 * an Android Parcelable. Callers fill a Builder and call build(). That goes through the private
 * secondary constructor, which rejects a missing rp, user, challenge or pubKeyCredParams, and then
 * runs validate() on the new object. The Creator rebuilds an instance by reading fields in exactly
 * the order writeToParcel wrote them, and it calls the primary constructor directly, so an object
 * read from a Parcel is never validated. equals and hashCode compare byte arrays by content, so a
 * copy read back from a Parcel equals the original.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.samsung.android.authfw.domain.common.shared.message.Message
import com.samsung.android.authfw.domain.common.shared.message.Precondition

/**
 * The constructor is private, and both in-class callers pass every argument. So the defaults here
 * (an empty excludeCredentials, attestation None) never apply, and a null left in the Builder
 * stays null.
 */
class PublicKeyCredentialCreationOptions private constructor(val rp: PublicKeyCredentialRpEntity,
                                         val user: PublicKeyCredentialUserEntity,
                                         val challenge: ByteArray,
                                         val pubKeyCredParams: List<PublicKeyCredentialParameters>,
                                         val timeout: Long? = null,
                                         val excludeCredentials: List<PublicKeyCredentialDescriptor>? = emptyList(),
                                         val authenticatorSelection: AuthenticatorSelectionCriteria? = null,
                                         val attestation: String? = AttestationConveyancePreference.None.value,
                                         var attestationFormats: List<String>? = null,
                                         val extensions: AuthenticationExtensionsClientInputs? = null,
                                         val clientDataHash: ByteArray? = null,
                                         val callerOrigin: String? = null) : Parcelable, Message {
    /**
     * Every field starts null, and build() reads the fields without clearing them. Only rp, user,
     * challenge and pubKeyCredParams must be set; the rest may stay null.
     */
    class Builder : Message.Builder {
        var rp: PublicKeyCredentialRpEntity? = null
        var user: PublicKeyCredentialUserEntity? = null
        var challenge: ByteArray? = null
        var pubKeyCredParams: List<PublicKeyCredentialParameters>? = null
        var timeout: Long? = null
        var excludeCredentials: List<PublicKeyCredentialDescriptor>? = null
        var authenticatorSelection: AuthenticatorSelectionCriteria? = null
        var attestation: String? = null
        var attestationFormats: List<String>? = null
        var extensions: AuthenticationExtensionsClientInputs? = null
        var clientDataHash: ByteArray? = null
        var callerOrigin: String? = null

        /**
         * The checks run in two stages. The secondary constructor first throws
         * IllegalArgumentException for a missing required field, and then validate() checks the
         * values. For example, an 8-byte challenge gets past the constructor but fails the 16-byte
         * minimum in validate().
         */
        override fun build():PublicKeyCredentialCreationOptions {
            return PublicKeyCredentialCreationOptions(this)
                    .apply { this.validate() }
        }
    }

    /**
     * Only the fields below are checked; timeout, for instance, gets no range check. The nested
     * authenticatorSelection and extensions objects apply their own validate() rules.
     */
    override fun validate() {
        Precondition.checkArgValidateMessage(rp, "rp is required")
        Precondition.checkArgValidateMessage(user, "user is required")
        // The challenge is held to a minimum size of 16 bytes.
        Precondition.checkArgByteArrayMinSize(challenge, 16, "challenge")
        Precondition.checkArgNotEmptyValidateMessageList(pubKeyCredParams, "pubKeyCredParams is required", "PublicKeyCredentialParameters can't be null")
        // A null excludeCredentials skips the check entirely. When it is present, it goes to the
        // emptyable list check, unlike pubKeyCredParams, which uses the not-empty variant.
        if(excludeCredentials != null) {
            Precondition.checkArgEmptyableValidateMessageList(excludeCredentials, "excludeCredentials must not be null", "PublicKeyCredentialDescriptor can't be null")
        }
        authenticatorSelection?.validate()
        // A non-null attestation must be a value that AttestationConveyancePreference.contains
        // accepts; a null attestation is not checked.
        attestation?.let {
            Precondition.checkArgBoolean(AttestationConveyancePreference.contains(it), "attestation is invalid : $it")
        }
        extensions?.validate()
        // attestationFormats, clientDataHash, callerOrigin is not validated.
    }

    /**
     * The primary constructor takes rp, user, challenge and pubKeyCredParams as non-null, so the
     * elvis throws turn a missing Builder value into IllegalArgumentException before validate()
     * can run.
     */
    private constructor(builder: Builder): this(
            builder.rp ?: throw IllegalArgumentException("rp is required"),
            builder.user ?: throw IllegalArgumentException("user is required"),
            builder.challenge ?: throw IllegalArgumentException("challenge is required"),
            builder.pubKeyCredParams ?: throw IllegalArgumentException("pubKeyCredParams is required"),
            builder.timeout,
            builder.excludeCredentials,
            builder.authenticatorSelection,
            builder.attestation,
            builder.attestationFormats,
            builder.extensions,
            builder.clientDataHash,
            builder.callerOrigin)

    /** @exclude */
    override fun describeContents(): Int {
        // Returns 0, reporting no special objects such as file descriptors in the parceled form.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (javaClass != other?.javaClass) return false;
        other as PublicKeyCredentialCreationOptions

        if (rp != other.rp) return false
        if (user != other.user) return false
        // Arrays are compared by content, so two distinct arrays holding the same bytes count as
        // equal.
        if (!challenge.contentEquals(other.challenge)) return false
        if (pubKeyCredParams != other.pubKeyCredParams) return false
        if (timeout != other.timeout) return false
        if (excludeCredentials != other.excludeCredentials) return false
        if (authenticatorSelection != other.authenticatorSelection) return false
        if (attestation != other.attestation) return false
        if (attestationFormats != other.attestationFormats) return false
        if (extensions != other.extensions) return false
        // This is the nullable form of contentEquals: two null hashes are equal, and null never
        // equals a non-null array.
        if (!clientDataHash.contentEquals(other.clientDataHash)) return false
        if (callerOrigin != other.callerOrigin) return false

        return true
    }

    override fun hashCode(): Int {
        // This mirrors equals so that equal objects hash alike. Arrays use contentHashCode, and
        // each null field contributes 0.
        var result = rp.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + challenge.contentHashCode()
        result = 31 * result + pubKeyCredParams.hashCode()
        result = 31 * result + (timeout?.hashCode() ?: 0)
        result = 31 * result + (excludeCredentials?.hashCode() ?: 0)
        result = 31 * result + (authenticatorSelection?.hashCode() ?: 0)
        result = 31 * result + (attestation?.hashCode() ?: 0)
        result = 31 * result + (attestationFormats?.hashCode() ?: 0)
        result = 31 * result + (extensions?.hashCode() ?: 0)
        result = 31 * result + (clientDataHash?.contentHashCode() ?: 0)
        result = 31 * result + (callerOrigin?.hashCode() ?: 0)
        return result
    }

    /** @exclude */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // rp and user are written inline through their own writeToParcel, with no class name, so
        // the reader must call the matching types' creators in this same order.
        rp.writeToParcel(out, flags)
        user.writeToParcel(out, flags)
        out.writeByteArray(challenge)
        // A list is written as a size prefix followed by each element; the reader loops that many
        // times.
        out.writeInt(pubKeyCredParams.size)
        for (i in pubKeyCredParams) {
            i.writeToParcel(out, flags)
        }
        // Each nullable object field is preceded by a presence flag. For example, a timeout of
        // 60000 writes 1 and then 60000L, while a null timeout writes only 0.
        if (timeout == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timeout)
        }
        if (excludeCredentials == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(excludeCredentials.size)
            for (i in excludeCredentials) {
                i.writeToParcel(out, flags)
            }
        }
        if (authenticatorSelection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            authenticatorSelection.writeToParcel(out, flags)
        }
        // These four fields rely on Parcel's own null encoding for strings, string lists and byte
        // arrays, so they need no presence flag.
        out.writeString(attestation)
        out.writeStringList(attestationFormats)
        if (extensions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extensions.writeToParcel(out, flags)
        }
        out.writeByteArray(clientDataHash)
        out.writeString(callerOrigin)
    }

    /** @exclude */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyCredentialCreationOptions> = Creator()
    }

    /** @exclude */
    class Creator : Parcelable.Creator<PublicKeyCredentialCreationOptions> {
        /**
         * Each read mirrors one write in writeToParcel. If one is added, removed or reordered on
         * only one side, every later read is shifted.
         */
        override fun createFromParcel(parcel: Parcel): PublicKeyCredentialCreationOptions {
            val rp = PublicKeyCredentialRpEntity.CREATOR.createFromParcel(parcel)
            // parcelableCreator looks up the CREATOR of PublicKeyCredentialUserEntity through
            // kotlinx.parcelize rather than naming it directly.
            val user = parcelableCreator<PublicKeyCredentialUserEntity>().createFromParcel(parcel)
            // The writer always writes a non-null challenge, so a null here means the parcel is
            // out of step, and !! raises NullPointerException.
            val challenge = parcel.createByteArray()!!
            val pubKeyCredParamsSize = parcel.readInt()
            val pubKeyCredParams = ArrayList<PublicKeyCredentialParameters>(pubKeyCredParamsSize)
            for (i in 0 until pubKeyCredParamsSize) {
                pubKeyCredParams.add(PublicKeyCredentialParameters.CREATOR.createFromParcel(parcel))
            }
            // A presence flag of 0 means null; any other value means a long follows.
            val timeout = if (parcel.readInt() == 0) { null } else { parcel.readLong() }
            val excludeCredentials = if (parcel.readInt() == 0) { null } else {
                val excludeCredentialsSize = parcel.readInt()
                val tmp = ArrayList<PublicKeyCredentialDescriptor>(excludeCredentialsSize)

                for (i in 0 until excludeCredentialsSize) {
                    tmp.add(PublicKeyCredentialDescriptor.CREATOR.createFromParcel(parcel))
                }
                tmp
            }
            val authenticatorSelection = if (parcel.readInt() == 0) { null } else { AuthenticatorSelectionCriteria.CREATOR.createFromParcel(parcel) }
            val attestation = parcel.readString()
            val attestationFormats = parcel.createStringArrayList()
            val extensions = if (parcel.readInt() == 0) { null } else { AuthenticationExtensionsClientInputs.CREATOR.createFromParcel(parcel) }
            val clientDataHash = parcel.createByteArray()
            val callerOrigin = parcel.readString()
            // This builds the object through the primary constructor, so validate() is not run on
            // data read from a Parcel.
            return PublicKeyCredentialCreationOptions(rp, user, challenge, pubKeyCredParams, timeout, excludeCredentials, authenticatorSelection, attestation, attestationFormats, extensions, clientDataHash, callerOrigin)
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<PublicKeyCredentialCreationOptions?> {
            return arrayOfNulls(size)
        }
    }
}
