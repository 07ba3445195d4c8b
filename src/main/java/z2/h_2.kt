/*
 * Declares the interface h_2, which has no members of its own.
 */
package z2

interface h_2
