/*
 * Declares an empty interface j_2 and an enum g_2 with one constant.
 */
package i2

interface j_2

enum class g_2 { h }
