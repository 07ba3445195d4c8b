/*
 * Implements a coroutine context as a left-leaning chain, where each node holds one element plus
 * the context to its left. fold visits elements from the left end toward this node, and get
 * searches from this node leftward. minusKey rebuilds only the nodes that sit to the right of the
 * removed element. Equality compares element sets by key, ignoring order.
 */
package context

import java.io.Serializable
import ops.plusImpl

class ElementChain(val element: Element, val left: CoroutineContext): CoroutineContext, Serializable{
    /**
     * Folding left first and applying this node's element last keeps insertion order. For example,
     * chain(B, A) folds A, then B.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(left.fold(initial, operation), element)


    override fun get(key: Key) : Element?{
        var curr = this
        var left: CoroutineContext
        while (true) {
            // Because the search starts at this node, the rightmost element with a matching key
            // wins.
            val found = curr.element.get(key)
            if (found != null) {
                return found
            }
            left = curr.left
            if (left !is ElementChain) {
                return left.get(key)
            }
            curr = left
        }
    }
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is ElementChain) return false
        // counts the elements held by the chain
        fun ElementChain.size(): Int{
            var cur = this
            // Counting starts at 2 for this node's element and the single element at the left end.
            // For example, chain(C, chain(B, A)) steps once and returns 3.
            var size = 2
            while (true) {
                cur = cur.left as? ElementChain ?: return size
                size++
            }
        }
        if(other.size() != this.size()) return false
        var el = this
        while(true){
            // With equal sizes, finding every element of this chain in other by key makes the
            // chains equal regardless of order.
            if(other[el.element.key] != el.element) return false
            val next=el.left
            if(next !is ElementChain){
                next as Element
                return other[next.key] == next

            }
            el = next
        }

    }
    /**
     * The sum ignores order, so equal chains built in different orders hash alike.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override operator fun plus(context: CoroutineContext): CoroutineContext = plusImpl(this, context)



    override fun minusKey(key: Key): CoroutineContext {
        var lastContext : CoroutineContext = this
        val hasKey = element.get(key)
        if (hasKey != null) {
            return left
        }else{
            val newLeft = left.minusKey(key)
            // Returning this when nothing changed keeps identity. For example, removing A from
            // chain(B, A) leaves the element B alone, not a one-element chain.
            lastContext = when {
                newLeft === left -> this
                newLeft === EmptyContext.INSTANCE -> element
                else -> ElementChain(element, newLeft)
            }
        }
        return lastContext

    }

    /**
     * Elements print left to right, comma-separated, for example "[A, B]".
     */
    override fun toString(): String =
        "[" +   fold("") { result, coroutineContext ->
                    if(result.isEmpty()) coroutineContext.toString()
                    else "$result, $coroutineContext"
                } +
        "]"

}
