/*
 * Declares r_2, an interface whose a() returns a nullable z2.h_2.
 */
package q3

interface r_2 {
    fun a(): z2.h_2?
}
