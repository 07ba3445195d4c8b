/*
 * Feeds a channel's items to a collector through a scope built from the current coroutine context,
 * closing the scope even when collection throws.
 */
package app.flow

import functions.Channel
import kotlin.coroutines.coroutineContext
import scopes.CollectScope

class SourceCollector(val source: Channel) : FlowCollector {
  override suspend fun collect(collector: Collector) {
    val scope = CollectScope(collector, coroutineContext)
    try {
      source.collectTo(scope)
    } finally {
      scope.close()
    }
  }
}
