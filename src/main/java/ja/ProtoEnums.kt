/*
 * Declares sets of named constants, each an enum that implements the marker interface t_2, and
 * d1_2, which holds a list b. Only c_2 can be looked up by number.
 */
package ja

import pa.t_2

enum class c_2 : t_2 {
    BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, CLASS, ENUM, ANNOTATION, ARRAY;

    companion object {
        /**
         * Maps a number to the constant at that position: b(3) is INT, b(12) is ARRAY, and b(13)
         * or b(-1) give null instead of throwing. Reordering the constants on the line above
         * therefore changes what each number yields.
         */
        @JvmStatic
        fun b(value: Int): c_2? = values().getOrNull(value)
    }
}

enum class i_2 : t_2 { CLASS, INTERFACE, ENUM_CLASS, ENUM_ENTRY, ANNOTATION_CLASS, OBJECT, COMPANION_OBJECT }

enum class p : t_2 { RETURNS_CONSTANT, CALLS, RETURNS_NOT_NULL }

enum class q_2 : t_2 { AT_MOST_ONCE, EXACTLY_ONCE, AT_LEAST_ONCE }

enum class v_2 : t_2 { TRUE, FALSE, NULL }

enum class z_2 : t_2 { DECLARATION, FAKE_OVERRIDE, DELEGATION, SYNTHESIZED }

enum class a0_2 : t_2 { FINAL, OPEN, ABSTRACT, SEALED }

enum class i0_2 : t_2 { CLASS, PACKAGE, LOCAL }

enum class n0_2 : t_2 { IN, OUT, INV, STAR }

enum class u0_2 : t_2 { IN, OUT, INV }

enum class a1_2 : t_2 { WARNING, ERROR, HIDDEN }

enum class b1_2 : t_2 { LANGUAGE_VERSION, COMPILER_VERSION, API_VERSION }

enum class e1_2 : t_2 { INTERNAL, PRIVATE, PROTECTED, PUBLIC, PRIVATE_TO_THIS, LOCAL }

/** A version requirement table: its requirements b. */
class d1_2(@JvmField val b: List<Any?>)
