package com.samsung.android.samsungpassautofill.plugin.talrotix.main

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists items top to bottom in a single vertical column, not reversed.
 */
class TalrotixRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        // SESL RecyclerView member O1 (set to false here) does not exist on AndroidX RecyclerView
    }
}
