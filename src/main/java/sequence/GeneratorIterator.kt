/*
 * Lazily yields the seed value, then nextFunction applied to the previous value, and stops at the
 * first null. hasNext computes the next value ahead and caches it, so each function runs once per
 * element.
 */
package sequence

class GeneratorIterator<T : Any>(
	private val sequence: GeneratorSequence<T>
) : Iterator<T> {
	private var state = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue
	private var nextValue: T? = null

	@Suppress("UNCHECKED_CAST")
	private fun calcNext() {
		nextValue = when (state) {
			-2 -> sequence.seedFunction()
			else -> sequence.nextFunction(nextValue!!)
		}
		// A null result sets state to 0 for good, so every later next() throws.
		state = if (nextValue == null) 0 else 1
	}

	@Suppress("UNCHECKED_CAST")
	override fun next(): T {
		if (state < 0) calcNext()
		if (state == 0) throw kotlin.NoSuchElementException()
		val result = nextValue as T
		state = -1
		return result
	}

	override fun hasNext(): Boolean {
		if (state < 0) calcNext()
		return state == 1
	}
}
