package sequence

/** A sequence whose first value comes from seedFunction and each next one from nextFunction; null ends it. */
class GeneratorSequence<T : Any>(
    val seedFunction: () -> T?,
    val nextFunction: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
