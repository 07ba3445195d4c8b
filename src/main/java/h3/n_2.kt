/*
 * n_2 is a singleton r2.h_2 whose o() returns that same object.
 */
package h3

object n_2 : r2.h_2 {
    @JvmStatic
    fun o(): r2.h_2 = this
}
