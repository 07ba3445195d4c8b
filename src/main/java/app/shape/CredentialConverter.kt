/*
 * Builds framework Slices from the provider's entry types and tags each field with a hint string
 * so the reader can find it by hint, not by position. In the other direction it turns incoming
 * request Bundles into the provider's request and option classes. The two private Slice.Builder
 * extensions return the same builder, so each entry is one fluent chain. Text items are skipped
 * when null, and the PendingIntent is added last through action. Every slice here uses an empty
 * Uri and spec revision 1.
 */
package app.shape

import android.app.PendingIntent
import android.app.slice.Slice
import android.app.slice.SliceSpec
import android.net.Uri
import android.os.Bundle
import bravorix.ActionEntry
import bravorix.BeginCreateCredentialRequest
import bravorix.BeginCreatePasswordCredentialRequest
import bravorix.BeginCreatePublicKeyCredentialRequest
import bravorix.BeginGetCredentialOption
import bravorix.BeginGetPasswordOption
import bravorix.BeginGetPublicKeyCredentialOption
import bravorix.CallingAppInfo
import bravorix.CreateEntry
import bravorix.CredentialEntry
import exceptions.UnknownRequestException

/**
 * Turns the provider's entries into the Slices the Credential Manager UI reads (the androidx
 * slice hints), and the framework's request data into the provider's request and option types.
 */
object CredentialConverter {
    /**
     * Type strings that createGetOption matches to choose a typed option class.
     */
    private const val PASSWORD = "android.credentials.TYPE_PASSWORD_CREDENTIAL"
    private const val PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
    /**
     * Bundle keys read from the data of a public-key create request.
     */
    private const val REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON"
    private const val CLIENT_DATA_HASH = "androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH"

    /**
     * A null value adds no item at all rather than an empty text, so optional fields such as a
     * missing subtitle simply do not appear.
     */
    private fun Slice.Builder.text(value: CharSequence?, hint: String) = apply {
        if (value != null) addText(value, null, listOf(hint))
    }

    /**
     * The nested slice is built from a child builder of this one and holds only the hint, which
     * marks what the attached PendingIntent is for.
     */
    private fun Slice.Builder.action(pendingIntent: PendingIntent, hint: String) = apply {
        addAction(pendingIntent, Slice.Builder(this).addHints(listOf(hint)).build(), null)
    }

    fun createEntryToSlice(entry: CreateEntry): Slice {
        // Create slices use the fixed spec type "CreateEntry", while credential slices use the
        // entry's own type string.
        val builder = Slice.Builder(Uri.EMPTY, SliceSpec("CreateEntry", 1))
            .text(entry.accountName, "androidx.credentials.provider.createEntry.SLICE_HINT_USER_PROVIDER_ACCOUNT_NAME")
        entry.icon?.let { builder.addIcon(it, null, listOf("androidx.credentials.provider.createEntry.SLICE_HINT_PROFILE_ICON")) }
        val counts = Bundle()
        // Each credential type's count is stored as an int under that type's key; for example a
        // map of one type to 3 gives a bundle with that key set to 3, and an empty map still adds
        // an empty bundle.
        entry.credentialCountInformationMap.forEach { (type, count) -> counts.putInt(type, count) }
        builder.addBundle(counts, null, listOf("androidx.credentials.provider.createEntry.SLICE_HINT_CREDENTIAL_COUNT_INFORMATION"))
        return builder.action(entry.pendingIntent, "androidx.credentials.provider.createEntry.SLICE_HINT_PENDING_INTENT").build()
    }

    fun credentialEntryToSlice(entry: CredentialEntry): Slice? {
        val builder = Slice.Builder(Uri.EMPTY, SliceSpec(entry.type, 1))
            .text(entry.typeDisplayName, "androidx.credentials.provider.credentialEntry.SLICE_HINT_CREDENTIAL_TYPE_DISPLAY_NAME")
            .text(entry.username, "androidx.credentials.provider.credentialEntry.SLICE_HINT_USER_NAME")
            .text(entry.displayName, "androidx.credentials.provider.credentialEntry.SLICE_HINT_CREDENTIAL_SUBTITLE")
        entry.icon?.let { builder.addIcon(it, null, listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_PROFILE_ICON")) }
        // The last-used time is stored as epoch milliseconds; when it is null no long is added.
        entry.lastUsedTime?.let {
            builder.addLong(it.toEpochMilli(), null, listOf("androidx.credentials.provider.credentialEntry.SLICE_HINT_LAST_USED_TIME_MILLIS"))
        }
        return builder.action(entry.pendingIntent, "androidx.credentials.provider.credentialEntry.SLICE_HINT_PENDING_INTENT").build()
    }

    fun actionToSlice(action: ActionEntry): Slice =
        Slice.Builder(Uri.EMPTY, SliceSpec("Action", 1))
            .text(action.title, "androidx.credentials.provider.action.HINT_ACTION_TITLE")
            .text(action.subtitle, "androidx.credentials.provider.action.HINT_ACTION_SUBTEXT")
            .action(action.pendingIntent, "androidx.credentials.provider.action.SLICE_HINT_PENDING_INTENT")
            .build()

    /** Authentication actions have no slice form here. */
    fun extraEntryToSlice(): Slice? = null

    fun createPublicKeyRequest(data: Bundle, callerInfo: CallingAppInfo?): BeginCreateCredentialRequest {
        // A request without its JSON cannot go on and throws UnknownRequestException; a missing
        // client data hash is passed as null, and the whole bundle is passed along as well.
        val requestJson = data.getString(REQUEST_JSON) ?: throw UnknownRequestException("no request json")
        return BeginCreatePublicKeyCredentialRequest(requestJson, data.getByteArray(CLIENT_DATA_HASH), data, callerInfo)
    }

    /**
     * Password creation reads no fields from data here, so the bundle and caller go through
     * unchanged.
     */
    fun createPasswordRequest(data: Bundle, callerInfo: CallingAppInfo?): BeginCreateCredentialRequest =
        BeginCreatePasswordCredentialRequest(data, callerInfo)

    /**
     * A password type gives an option of only id and data; any type other than the two known ones
     * falls back to the generic option, which keeps the type string.
     */
    fun createGetOption(id: String, type: String, data: Bundle): BeginGetCredentialOption = when (type) {
        PASSWORD -> BeginGetPasswordOption(id, data)
        PUBLIC_KEY -> BeginGetPublicKeyCredentialOption(id, data)
        else -> BeginGetCredentialOption(id, type, data)
    }
}
