/*
 * Builds a search request from the view model's listener, host package name, web domains and the
 * query. It uses that request as the producer block of a flow whose upstream runs on the IO
 * dispatcher. It then collects the flow with a kind 1 collector, which forwards each result list
 * to the view model's search channel.
 */
package app.search.loader

import app.search.flow.SearchResultCollector
import autofill.data.SearchRequest
import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SearchFlowJob(private val viewModel: SearchViewModelImpl, private val query: String) {

    suspend operator fun invoke() {
        val source = SearchRequest(
            listener = viewModel.listener,
            hostPackageName = viewModel.hostPackageName,
            webDomains = viewModel.webDomains,
            query = query
        )
        val flow = kotlinx.coroutines.flow.flow(source)
            .flowOn(Dispatchers.IO)

        flow.collect(SearchResultCollector(1, viewModel))
    }
}
