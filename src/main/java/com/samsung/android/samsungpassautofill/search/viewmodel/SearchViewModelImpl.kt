/*
 * Holds the search screen's state across configuration changes: the host package and web domains
 * read from the launching intent, the list adapter the activity installs, and a shared flow for
 * search events. Each search call launches a SearchLoadJob in viewModelScope, so pending loads are
 * cancelled when the view model is cleared.
 */
package com.samsung.android.samsungpassautofill.search.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.qualifiers.ApplicationContext

import autofill.data.AutofillRepo

import kotlinx.coroutines.launch

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import app.search.loader.SearchLoadJob
import searchmodel.SearchViewModel

class SearchViewModelImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val listener: AutofillRepo?
) : ViewModel(), SearchViewModel {
    var webDomains: ArrayList<String?>? = null
    var hostPackageName: String? = null
    var adapter: RecyclerView.Adapter<*>? = null

    /**
     * With no replay and no buffer, an emit suspends until every current subscriber takes the
     * value, and a value emitted with no subscriber is dropped.
     */
    @JvmField
    val searchChannel: MutableSharedFlow<Any?> = MutableSharedFlow(0, 0, BufferOverflow.SUSPEND)

    @JvmField
    val searchFlow: SharedFlow<Any?> = searchChannel.asSharedFlow()

    fun readIntentExtras(intent: Intent) {
        hostPackageName = intent.getStringExtra("package_name")
        webDomains = intent.getStringArrayListExtra("web_domains")
        Log.d("[SPAF]SearchViewModel", "host package name : $hostPackageName")
    }

    /**
     * A null query is passed on as the empty string.
     */
    override fun search(query: String?): Job {
        return viewModelScope.launch { SearchLoadJob(this@SearchViewModelImpl, query ?: "").invoke() }
    }
}
