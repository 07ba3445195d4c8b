package autofill.data

import com.samsung.android.samsungpassautofill.model.ListItem
import com.samsung.android.samsungpassautofill.model.SpassAccountItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * One search over the saved sign-ins: emits the accounts (as the view-all list reads them for the
 * host app) whose name or user name contains the query, ignoring case.
 */
class SearchRequest(
    val listener: AutofillRepo?,
    val hostPackageName: String?,
    val webDomains: ArrayList<String?>?,
    val query: String
) : suspend (FlowCollector<List<ListItem>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<ListItem>>) {
        val accounts = listener?.credentialSource?.queryEasySignEntries(hostPackageName, webDomains) ?: ArrayList<Any?>()
        collector.emit(accounts.filterIsInstance<SpassAccountItem>().filter {
            it.appName.contains(query, true) || it.userName?.contains(query, true) == true
        })
    }
}
