/*
 * Counts the four result kinds of a finished search and, when at least one result exists, builds
 * one unified preview view and hands it to the search callback. The four counts are mutable boxes
 * shared with whoever fills them, so run reads whatever values they hold when it is invoked.
 */
package app.talrotix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import android.view.ContextThemeWrapper

import com.samsung.android.honeyboard.plugins.board.PluginSearchCallback
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.plugin.talrotix.TalrotixPlugIn

import kotlin.jvm.internal.Ref

import logging.AppLog
import io.reactivex.rxjava3.functions.Action
import ui.ClickListener

class SearchPreviewRunnable(
    private val noteSize: Ref.IntRef,
    private val cardSize: Ref.IntRef,
    private val addressSize: Ref.IntRef,
    private val signInSize: Ref.IntRef,
    private val context: ContextThemeWrapper,
    private val pluginSearchCallback: PluginSearchCallback,
    private val plugIn: TalrotixPlugIn
) : Action {
    override fun run() {
        // The total drives both the zero check and the plural text, e.g. 2 notes and 3 sign-ins
        // give 5.
        val searchResultSize = noteSize.element + cardSize.element + addressSize.element + signInSize.element
        AppLog.d("HBDPI", "requestSearchPreview", "search complete [$searchResultSize]")
        // When the total is zero, no preview is sent and the callback is never called.
        if (searchResultSize > 0) {
            try {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val unifiedSearchView = inflater.inflate(R.layout.talrotix_search_unified, null) as LinearLayout
                unifiedSearchView.requireViewById<Button>(R.id.unified_search_result_button).apply {
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument.
                    text = context.resources.getQuantityString(R.plurals.numberOfSearchResult, searchResultSize, searchResultSize)
                    setOnClickListener(ClickListener(8, plugIn))
                }
                pluginSearchCallback.responseSearchPreview(unifiedSearchView, Bundle())
            } catch (e: Exception) {
                AppLog.e(plugIn.tag, "Failed to get search preview", e)
            }
        }
    }
}
