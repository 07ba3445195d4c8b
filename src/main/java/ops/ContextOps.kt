package ops

import context.CombineOperation
import context.CoroutineContext
import context.EmptyContext

/**
 * context + other: each element of other replaces the one under its key in context.
 */
fun plusImpl(context: CoroutineContext, other: CoroutineContext): CoroutineContext =
    if (other === EmptyContext.INSTANCE) context
    else other.fold<Any?>(context, CombineOperation.MERGE_CONTEXTS) as CoroutineContext
