/*
 * Supplies overridable defaults for text-input hooks and a preference summary chosen by the
 * construction-time kind. The input-connection, filter, key-listener and transformation-method
 * hooks return their argument unchanged, so an open subclass changes only the hooks it overrides.
 * The companion keeps three nullable shared instances and holds stateless helpers. One rebuilds a
 * SavedStateHandle from either saved or default Bundles. One deletes text around a collapsed
 * cursor, widened to whole EmojiSpan ranges. One packs a pending intent into a Slice.
 */
package bravorix

import android.app.slice.Slice
import android.app.slice.SliceSpec
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.TransformationMethod
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.SavedStateHandle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.samsung.android.samsungpassautofill.R
import compat.CompatContract
import java.util.HashMap

open class CompatHelper : CompatContract {
	/**
	 * Chooses the getSummary branch: 25 selects the EditTextPreference branch, and every other
	 * value selects the ListPreference branch.
	 */
	private val kind : Int
	
	// The second argument is ignored.
	constructor(kind: Int, extra: Int) {
		this.kind = kind
	}
	constructor() {
		// With this constructor getSummary always takes the ListPreference branch.
		this.kind = 16
	}
	
	open fun wrapInputConnection(
		connection: InputConnection?,
		editorInfo: EditorInfo?
	): InputConnection? {
		return connection
	}
	
	open fun onDrawerChanged(enabled: Boolean) {}
	
	/**
	 * Returns the not_set string when the stored text or value is null or empty. The `as` cast
	 * throws ClassCastException if the preference's type does not match the branch that kind
	 * selects.
	 */
	fun getSummary(preference: Preference): CharSequence? {
		return when (this.kind) {
			25 -> {
				val preference : EditTextPreference = (preference as EditTextPreference)
				if (TextUtils.isEmpty(preference.text)) preference.context.getString(R.string.not_set) else preference.text
			}

			else -> {
				val preference : ListPreference = (preference as ListPreference)
				if (TextUtils.isEmpty(preference.value)) preference.context.getString(R.string.not_set) else preference.value
			}
		}
	}
	
	open fun isInputEnabled(): Boolean {
		return false
	}
	
	open fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
		return filters
	}
	
	open fun getKeyListener(keyListener: KeyListener?): KeyListener? {
		return keyListener
	}
	
	open fun onPreferenceChanged(value: Boolean) {}
	
	open fun wrapTransformationMethod(
		transformationMethod: TransformationMethod?
	): TransformationMethod? {
		return transformationMethod
	}
	
	companion object {
		@JvmField
		var defaultInstance : CompatHelper? = null
		/**
		 * Creates a state object from the given [bundle] of saved state.
		 */
		@JvmStatic
		fun restoreState(bundle: Bundle?, config: Bundle?): SavedStateHandle {
			// With no saved bundle, every key of config is copied into a fresh map, and no config
			// gives an empty handle. A saved bundle must hold parallel "keys" and "values" lists
			// of equal size, paired by index. For example, keys [a, b] with values [x] throws
			// IllegalStateException. A key that is not a String throws ClassCastException.
			return when (bundle) {
				null ->
					when (config) {
					    null -> SavedStateHandle()
						else -> {
							val keys = config.keySet()
							SavedStateHandle(HashMap<String, Any?>().apply {
								for (key in keys) {
									this[key] = config[key]
								}
							})
						}
					}
				else -> {
					@Suppress("DEPRECATION")
					val keys = bundle.getParcelableArrayList<Parcelable>("keys")
					@Suppress("DEPRECATION")
					val values = bundle.getParcelableArrayList<Parcelable>("values")
					when {
						keys != null && values != null && keys.size == values.size -> {
							SavedStateHandle(mutableMapOf<String, Any?>().apply {
								for (i in keys.indices) {
									this[(keys[i] as String)] = values[i]
								}
							})
						}
						else -> throw IllegalStateException("Invalid bundle passed as restored state".toString())
					}
				}
			}
		}
		
		@JvmField
		var thirdInstance : CompatHelper? = null
		@JvmField
		var secondInstance : CompatHelper? = null
		
		@JvmStatic
		fun deleteEmojiSpans(
			inputConnection: InputConnection?,
			text: Editable?,
			deleteBeforeChars: Int,
			deleteAfterChars: Int,
			before: Boolean
		): Boolean {
			var retValue = false
			// The method acts only with a collapsed cursor (start == end) and non-negative counts.
			// It returns true only when at least one EmojiSpan span overlaps the range and text was
			// deleted.
			if (text != null && inputConnection != null && deleteBeforeChars >= 0 && deleteAfterChars >= 0) {
				var start = Selection.getSelectionStart(text)
				var end = Selection.getSelectionEnd(text)
				if (start != -1 && end != -1 && start == end) {
					var checkEnd: Int
					var deleteStart: Int
					// In this branch the counts are code points, so a surrogate pair counts as one
					// character and a broken pair aborts the call.
					if (before) {
						var maxSurrogate = Math.max(deleteBeforeChars, 0)
						var surrogate = false
						checkEnd = text.length
						if (start in 0..checkEnd && checkEnd >= start && maxSurrogate >= 0) {
							deleteStart = start
							// Walks left from the cursor. A low surrogate sets the flag, and the
							// next character must then be its high surrogate. For example, "a"
							// followed by a surrogate pair with the cursor at 3 and a count of 1
							// ends with deleteStart at 1.
							while (maxSurrogate != 0) {
								deleteStart--
								if (deleteStart < 0) {
									// Reaching the start of the text ends the walk at 0, unless
									// half a pair was left open.
									deleteStart = if (surrogate) -1 else 0
									break
								}
								val ch = text[deleteStart]
								if (surrogate) {
									if (!Character.isHighSurrogate(ch)) {
										deleteStart = -1
										break
									}
									maxSurrogate--
									surrogate = false
								} else if (!Character.isSurrogate(ch)) {
									maxSurrogate--
								} else {
									if (Character.isHighSurrogate(ch)) {
										deleteStart = -1
										break
									}
									surrogate = true
								}
							}
						} else {
							deleteStart = -1
						}
						// Mirrors the backward walk, moving right from the cursor. Here a high
						// surrogate must be followed by a low one.
						maxSurrogate = Math.max(deleteAfterChars, 0)
						surrogate = false
						val length = text.length
						if (end in 0..length && length >= end && maxSurrogate >= 0) {
							checkEnd = end
							while (maxSurrogate != 0) {
								if (checkEnd >= length) {
									if (surrogate) {
										checkEnd = -1
									}
									break
								}
								val ch = text[checkEnd]
								if (surrogate) {
									if (!Character.isLowSurrogate(ch)) {
										checkEnd = -1
										break
									}
									maxSurrogate--
									checkEnd++
									surrogate = false
								} else if (!Character.isSurrogate(ch)) {
									maxSurrogate--
									checkEnd++
								} else {
									if (Character.isLowSurrogate(ch)) {
										checkEnd = -1
										break
									}
									checkEnd++
									surrogate = true
								}
							}
						} else {
							checkEnd = -1
						}
						// A malformed pair on either side deletes nothing and returns false.
						if (deleteStart == -1 || checkEnd == -1) {
							return false
						}
					} else {
						// In this branch the counts are UTF-16 units, clamped to the text. For
						// example, cursor 5 with 10 before gives deleteStart 0.
						deleteStart = Math.max(start - deleteBeforeChars, 0)
						checkEnd = Math.min(end + deleteAfterChars, text.length)
					}
					// Text is deleted only if an EmojiSpan overlaps the computed range. Otherwise
					// the method returns false and leaves the text unchanged.
					val spans = text.getSpans(deleteStart, checkEnd, EmojiSpan::class.java)
					
					if (spans != null && spans.size > 0) {
						// Grows the range to cover every overlapping span in full, so no emoji is
						// cut in half. For example, a range of 4..5 with a span at 3..7 deletes
						// 3..7.
						start = deleteStart
						end = checkEnd
						for (k in spans) {
							val spanStart = text.getSpanStart(k)
							val spanEnd = text.getSpanEnd(k)
							start = Math.min(spanStart, start)
							end = Math.max(spanEnd, end)
						}
						deleteStart = Math.max(start, 0)
						checkEnd = Math.min(end, text.length)
						// Wraps the deletion in a batch edit on the connection.
						inputConnection.beginBatchEdit()
						text.delete(deleteStart, checkEnd)
						inputConnection.endBatchEdit()
						retValue = true
					}
				}
			}
			return retValue
		}
		
		@JvmStatic
		fun createRemoteEntrySlice(entry: PendingIntentHolder): Slice {
			// Uses spec "RemoteEntry" at version 1 with an empty Uri.
			val sliceBuilder = Slice.Builder(Uri.EMPTY, SliceSpec("RemoteEntry", 1))
			val slice = Slice.Builder(sliceBuilder)
				.addHints(
					listOf(
						"androidx.credentials.provider.remoteEntry.SLICE_HINT_PENDING_INTENT"
					)
				).build()
			// Attaches the entry's pending intent as an action whose sub-slice carries only the
			// pending-intent hint.
			sliceBuilder.addAction(entry.pendingIntent, slice, null)
			return sliceBuilder.build()
		}
	}
}
