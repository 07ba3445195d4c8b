/*
 * Declares the interface c_2, whose members return h_2, z_2, y_2 and i2 types, plus two marker
 * interfaces and two one-constant enums.
 */
package r2

interface c_2 {
    fun b_3(): h_2
    fun c(): z_2
    fun e(): y_2
    fun f(type: b0_2?, baseType: Class<*>?): i2.j_2?
    fun g(j: t2.j_2?, ibs: Class<*>?): i2.g_2
    fun getName(): String
}

interface h_2

interface b0_2

enum class z_2 { e }

enum class y_2 { u }
