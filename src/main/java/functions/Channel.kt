package functions

import scopes.CollectScope

/** A source that sends its values into a collecting scope. */
fun interface Channel {
    suspend fun collectTo(scope: CollectScope)
}
