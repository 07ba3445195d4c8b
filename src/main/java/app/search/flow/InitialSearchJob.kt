/*
 * Runs a search with an empty query on the activity's view model, then collects its search flow so
 * that each result list is shown in the activity.
 */
package app.search.flow

import com.samsung.android.samsungpassautofill.search.view.SearchActivity
import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl

class InitialSearchJob(private val activity: SearchActivity) {

    suspend operator fun invoke() {
        (activity.viewModel as SearchViewModelImpl).search("")
        (activity.viewModel as SearchViewModelImpl).searchFlow.collect(
            SearchResultCollector(0, activity)
        )
    }
}
