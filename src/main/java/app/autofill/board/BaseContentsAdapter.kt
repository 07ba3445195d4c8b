package app.autofill.board

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.Function1 as b_2
import kotlin.Function3 as d_2
import android.view.ContextThemeWrapper

/**
 * Subclasses share one inflater taken from the host context. createViewHolder builds a holder, and
 * bindItem fills it from items[position].
 */
abstract class BaseContentsAdapter(hostContext: ContextThemeWrapper) {
    val context: Context = hostContext
    val inflater: LayoutInflater = hostContext.getSystemService("layout_inflater") as LayoutInflater

    abstract fun bindItem(
        items: ArrayList<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        textHighlighter: b_2<View, Unit>,
        onTextCommit: FlowCollectorLambda,
        onError: ErrorDisplayAction,
        onItemClick: d_2<Any?, Any?, Any?, Any?>
    )

    abstract fun createViewHolder(parent: RecyclerView): RecyclerView.ViewHolder
}
