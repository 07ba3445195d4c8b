/*
 * Declares c_2, an interface with no members of its own.
 */
package h9

interface c_2
