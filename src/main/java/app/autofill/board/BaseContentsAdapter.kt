/*
 * Abstract base for row binders: subclasses inflate a holder in createViewHolder, then bindItem
 * fills it for one position and wires the given highlight, commit, error and click callbacks.
 */
package app.autofill.board

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.Function1
import kotlin.Function3
import android.view.ContextThemeWrapper

abstract class BaseContentsAdapter(hostContext: ContextThemeWrapper) {
    val context: Context = hostContext
    /**
     * Looked up once here; subclasses inflate every holder with it.
     */
    val inflater: LayoutInflater = hostContext.getSystemService("layout_inflater") as LayoutInflater

    abstract fun bindItem(
        items: ArrayList<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: Function1<View, Unit>,
        onTextCommit: FlowCollectorLambda,
        onError: ErrorDisplayAction,
        onItemClick: Function3<Any?, Any?, Any?, Any?>
    )

    abstract fun createViewHolder(parent: RecyclerView): RecyclerView.ViewHolder
}
