package searchmodel

import kotlinx.coroutines.Job

/** The search screen's view model: each query starts a search whose results the screen collects. */
interface SearchViewModel {
    fun search(query: String?): Job
}
