package la

/** Resolves string table indexes to strings. */
interface NameResolver {
    fun a(index: Int): String
}
