/*
 * Declares the interface f_2 with one member, b, returning fb.a0_2.
 */
package za

interface f_2 {
    fun b(): fb.a0_2
}
