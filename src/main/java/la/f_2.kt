package la

/** Resolves string table indexes to strings. */
interface f_2 {
    fun a(index: Int): String
}
