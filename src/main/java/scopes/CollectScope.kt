package scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a source's values to the collector within the collecting coroutine's context; once
 * closed it takes no more values.
 */
class CollectScope(val collector: FlowCollector<Any?>, val context: CoroutineContext) : FlowCollector<Any?> {
    private var closed = false

    override suspend fun emit(value: Any?) {
        check(!closed) { "Flow emission after collection ended" }
        collector.emit(value)
    }

    fun close() {
        closed = true
    }
}
