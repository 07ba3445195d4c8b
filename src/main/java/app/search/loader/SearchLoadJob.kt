package app.search.loader

import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchLoadJob(private val viewModel: SearchViewModelImpl, private val query: String) {

    /**
     * The whole flow, including its collection, runs on the IO dispatcher, and invoke returns once
     * that collection completes.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        SearchFlowJob(viewModel, query).invoke()
    }
}
