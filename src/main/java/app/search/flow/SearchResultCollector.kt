/*
 * Renders or forwards the lists of account items that a search flow emits, and the constructor's
 * kind decides which. With kind 0 it sorts the items into host-app, ID/password and added-by-me
 * groups. It then rebuilds the adapter's list in place with a counted header row before each
 * non-empty group, and toggles the no-result view. With any other kind it passes the list
 * unchanged to the view model's search channel.
 */
package app.search.flow

import android.util.Log
import android.view.View
import com.samsung.android.samsungpassautofill.R
import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import com.samsung.android.samsungpassautofill.search.view.SearchActivity
import com.samsung.android.samsungpassautofill.search.viewmodel.SearchViewModelImpl
import kotlinx.coroutines.flow.FlowCollector
import searchlist.SearchAccountAdapter

/**
 * The target's type must match kind: a SearchActivity for 0 and a SearchViewModelImpl for any
 * other value, or the cast in process throws.
 */
class SearchResultCollector(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each emitted value must be a List of ListItem.
        process(value as List<ListItem>)
    }

    private suspend fun process(values: List<ListItem>) {
        when (kind) {
            // Shows the search results in the activity's list
            0 -> {
                Log.d("[SPAF]SearchActivity", "result : ${values.size}")
                val activity = target as SearchActivity

                var adapter: SearchAccountAdapter =
                    (activity.viewModel as SearchViewModelImpl).adapter as SearchAccountAdapter
                // A null saved query becomes an empty string, so the adapter always gets a
                // non-null query.
                adapter.query = activity.savedQueryHolder.value as String? ?: ""
                val idPwdList = arrayListOf<ListItem>()
                val addedByMeList = arrayListOf<ListItem>()
                val hostAppAccountList = arrayListOf<ListItem>()
                var newItem: SpassAccountItem
                // Items whose type is not 1, 2, 3 or 5 join no group, so they are never shown.
                for (item in values) {
                    // Types 1, 2 and 5 are ID/password entries, type 3 is added by the user
                    when (item.type) {
                        1, 2 -> {
                            if ((item as SpassAccountItem).isHostAppAccount) {
                                hostAppAccountList.add(item)
                            } else {
                                idPwdList.add(item)
                            }
                        }

                        3 -> {
                            if ((item as SpassAccountItem).isHostAppAccount) {
                                hostAppAccountList.add(item)
                            } else {
                                addedByMeList.add(item)
                            }
                        }

                        5 -> {
                            if ((item as SpassAccountItem).isHostAppAccount) {
                                hostAppAccountList.add(item)
                            } else {
                                // A type 5 entry joins the ID/password group as the result of
                                // copyWithTypeTwo rather than as the item itself.
                                newItem = SpassAccountItem.copyWithTypeTwo(item)
                                idPwdList.add(newItem)
                            }
                        }
                    }
                }

                // The adapter's own list is cleared and refilled rather than replaced, so the
                // notifyDataSetChanged call below is what makes the view show the new contents.
                val list = adapter.items
                list.clear()

                if (hostAppAccountList.size > 0) {
                    val account: SpassAccountItem = hostAppAccountList[0] as SpassAccountItem
                    // The header's count is taken before the header is inserted, so it counts only
                    // accounts. For example, two host-app accounts of an app named Mail give the
                    // rows "Mail (2)" and then the two accounts, with the name taken from the
                    // first account.
                    val listTitle: SpassAccountItem = SpassAccountItem(0, -1, "${account.appName} (${hostAppAccountList.size})", "", null, false, "")
                    hostAppAccountList.add(0, listTitle)

                    list.addAll(hostAppAccountList as ArrayList<ListItem>)
                }

                var item: ListItem
                if (idPwdList.size > 0) {
                    item = SpassAccountItem(0, -1, "${adapter.context?.getString(R.string.id_and_password)} (${idPwdList.size})", "", null, false, "")
                    idPwdList.add(0, item)

                    list.addAll(idPwdList as ArrayList<ListItem>)
                }

                if (addedByMeList.size > 0) {
                    item = SpassAccountItem(0, -1, "${adapter.context?.getString(R.string.added_by_me)} (${addedByMeList.size})", "", null, false, "")
                    addedByMeList.add(0, item)

                    list.addAll(addedByMeList as ArrayList<ListItem>)
                }

                Log.d("[SPAF]SearchItemListAdapter", "search list : $list")
                adapter.notifyDataSetChanged()

                // This depends on the raw emitted list, not on the grouped rows, so items of
                // unhandled types still hide the no-result view.
                activity.binding.noResultView.visibility =
                    if (values.isEmpty()) View.VISIBLE else View.GONE
            }

            // Forwards the results to the view model
            else -> {
                Log.i("[SPAF]SearchViewModel", "searchEasySignData : ${values.size}")
                val viewModel = target as SearchViewModelImpl
                // The raw list is forwarded without grouping or header rows.
                viewModel.searchChannel.emit(values)
            }
        }
    }
}
