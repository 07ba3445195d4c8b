/*
 * Declares the interface j_2, which has no members of its own.
 */
package t2

interface j_2
