package contract

import search.SearchAdapter

/** The view-all screen's view model as the screen sees it: presenter loads the account list. */
interface ShowAllContract {
    val presenter: SearchAdapter
}
