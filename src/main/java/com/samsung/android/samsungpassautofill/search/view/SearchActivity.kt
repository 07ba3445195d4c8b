/*
 * Hosts a search screen. onCreate wires up the SearchView, its input filters and a RecyclerView
 * whose adapter is stored in the view model, then starts a job tied to the lifecycle. Every query
 * change or submit is copied into savedQueryHolder and passed to viewModel.search. The holder is
 * written to the saved state under "search_string" and read back in onRestoreInstanceState. Its
 * value is set on the SearchView again, with submit, on each onResume, so a restored or earlier
 * query runs again.
 */
package com.samsung.android.samsungpassautofill.search.view

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

import databinding.SearchActivityBinding

import focus.FocusChangeListener

import kotlinx.coroutines.launch

import app.passkey.util.PasskeyUtil

import searchlist.SearchAccountAdapter

import searchmodel.SearchViewModel

import app.search.flow.BaseAutofillActivity
import app.search.flow.LifecycleSearchJob
import searchview.MaxLengthFilter
import searchview.SearchItemListener
import searchview.ToastCallback
import searchview.ToastFilter

import state.ResultHolder

import ui.ClickListener
import app.util.SemApi

@AndroidEntryPoint
class SearchActivity : BaseAutofillActivity(0), SearchView.OnQueryTextListener {
    /**
     * Assigned in onCreate; onNewIntent, onRestoreInstanceState and onResume read it, so they rely
     * on onCreate having run first.
     */
    lateinit var binding: SearchActivityBinding
    val viewModel: SearchViewModel by viewModels<SearchViewModelImpl>()
    val savedQueryHolder = ResultHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SemApi.call(window.decorView, "semSetRoundedCorners", null, 12)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }
        PasskeyUtil.applyTabletLayoutMargins(this)
        (viewModel as SearchViewModelImpl).readIntentExtras(intent)

        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = binding.searchView
        searchView.setIconified(false)
        searchView.setIconifiedByDefault(false)
        searchView.setOnQueryTextListener(this)
        // Asks the keyboard not to learn from typed queries; this call replaces any IME options
        // set earlier on the view.
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING)

        val searchPlate = searchView.findViewById<LinearLayout>(R.id.search_plate)
        if (searchPlate != null) {
            val layoutParams = searchPlate.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMarginStart(0)
            searchPlate.setLayoutParams(layoutParams)
        }

        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(getComponentName())
        )
        val autoCompleteTextView = searchView.findViewById<TextView>(R.id.search_src_text)
        if (autoCompleteTextView != null) {
            // 2 is IMPORTANT_FOR_AUTOFILL_NO, which keeps the query field itself out of autofill.
            autoCompleteTextView.setImportantForAutofill(2)
            val string = getString(R.string.search_max_char_message)
            val makeText = Toast.makeText(this, string, Toast.LENGTH_LONG)
            // setFilters replaces the field's existing filters with this single filter.
            // Toast.addCallback exists only from API 30 (R), so older releases use ToastFilter,
            // which gets just the toast.
            val filters = arrayOfNulls<InputFilter>(1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val toastCallback = ToastCallback()
                makeText.addCallback(toastCallback)
                filters[0] = MaxLengthFilter(toastCallback, makeText)
            } else {
                filters[0] = ToastFilter(makeText)
            }
            autoCompleteTextView.setFilters(filters)
        }
        // The close button may be absent; when it is found it is forced visible even with an empty
        // query, and the click listener is attached through a safe call.
        val closeButton = searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        if (closeButton == null) {
        } else {
            closeButton.setVisibility(View.VISIBLE)
        }
        val clickListener = ClickListener(11, this)
        closeButton?.setOnClickListener(clickListener)

        val searchEditText = binding.searchView.findViewById<TextView>(R.id.search_src_text)
        searchEditText?.setOnFocusChangeListener(FocusChangeListener(2, this))

        // The adapter is built anew on each onCreate and kept in the view model, replacing any
        // earlier one.
        val searchListView: RecyclerView = binding.seacrList
        val searchItemListener = SearchItemListener(this)
        val impl = viewModel as SearchViewModelImpl
        impl.adapter = SearchAccountAdapter(impl.context, searchItemListener)
        val searchAdapter = (viewModel as SearchViewModelImpl).adapter as SearchAccountAdapter
        // Stable ids must be set before setAdapter registers an observer, because RecyclerView
        // rejects the change once the adapter is observed.
        searchAdapter.setHasStableIds(true)
        searchListView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        searchListView.setAdapter(searchAdapter)

        // The job runs in the lifecycle's coroutine scope and is cancelled when the activity is
        // destroyed.
        lifecycle.coroutineScope.launch { LifecycleSearchJob(this@SearchActivity).invoke() }
        savedQueryHolder.start()
    }

    /** Each change of the query text runs a new search; submitting runs the same search. */
    override fun onQueryTextChange(newText: String?): Boolean {
        // The text is stored before searching, so onSaveInstanceState and onResume see the latest
        // query; returning true marks the change as handled.
        savedQueryHolder.value = newText
        viewModel.search(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean = onQueryTextChange(query)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("[SPAF]SearchActivity", "onNewIntent")
        // Only ACTION_SEARCH intents are acted on. setQuery with submit true routes the query
        // through the query listener into a new search.
        val action: String? = if (intent != null) intent.getAction() else null
        if (Intent.ACTION_SEARCH == action) {
            val stringExtra = intent!!.getStringExtra(SearchManager.QUERY)
            binding.searchView.setQuery(stringExtra, true)
        }
    }

    /**
     * Runs before onResume in the lifecycle, and onResume sets the same holder value on the
     * SearchView again.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Log.i("[SPAF]SearchActivity", "onRestoreInstanceState")
        savedQueryHolder.value = savedInstanceState.getString("search_string")
        binding.searchView.setQuery(savedQueryHolder.value as CharSequence?, true)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.searchView.setQuery(savedQueryHolder.value as CharSequence?, true)
    }

    /**
     * The key must match the one read in onRestoreInstanceState; a null query is stored as null.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        Log.i("[SPAF]SearchActivity", "onSaveInstanceState")
        savedInstanceState.putString("search_string", savedQueryHolder.value as String?)
        super.onSaveInstanceState(savedInstanceState)
    }
}
