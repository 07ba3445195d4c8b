/*
 * Holds helpers that fold a coroutine context with fixed CombineOperation values to capture and
 * restore thread state. fetchThreadState folds from 0 with threadStateKey. updateThreadState uses
 * that result when no old state is given and returns the noThreadElements marker when the result
 * is 0. For other values it folds into a ThreadLocalState with threadRestoreKey.
 * restoreThreadState returns at once when given that marker.
 */
package threadlocal

import context.CombineOperation
import context.CoroutineContext
import symbols.NoThreadSymbol
import util.Outlines
import threads.ThreadLocalState

object ThreadContextSupport {
    @JvmField
    val noThreadElements = NoThreadSymbol("NO_THREAD_ELEMENTS", 1)

    @JvmField
    val threadStateKey = CombineOperation.RETURN_FIRST

    @JvmField
    val threadCountKey = CombineOperation.CHECK_THEN_NULL

    @JvmField
    val threadRestoreKey = CombineOperation.RETURN_FIRST_CAST

    @JvmStatic
    fun updateThreadState(context: CoroutineContext, oldState: Any?): Any? {
        // A null oldState makes the state be fetched from the context.
        val state = oldState ?: fetchThreadState(context)
        // The identity check against 0 relies on the boxed Integer for 0, which the JVM caches, so
        // the comparison matches a folded 0.
        if (state === 0) return noThreadElements
        return if (state is Int) {
            val operation: CombineOperation
            operation = threadRestoreKey
            context.fold(ThreadLocalState(context, state), operation)
        } else {
            Outlines.asThreadContextElement(state)
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun restoreThreadState(context: CoroutineContext, value: Any?) {
        if (value === noThreadElements) return

        if (value is ThreadLocalState) {
            val elements = value.elements
            var i = elements.size - 1
            if(i >= 0){
                val element = elements[i]
                throw NullPointerException()
            }

        } else {
            val element = context.fold(null, threadCountKey)
            Outlines.asThreadContextElement(element)
            throw NullPointerException()
        }
    }


    @JvmStatic
    fun fetchThreadState(context: CoroutineContext) : Any {
        val result = context.fold(0, threadStateKey)
        // The non-null assertion throws NullPointerException if the fold yields null.
        return result!!
    }
}
