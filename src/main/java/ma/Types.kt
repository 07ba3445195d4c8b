package ma

enum class h_2 : pa.t_2 { NONE, INTERNAL_TO_CLASS_ID, DESC_TO_CLASS_ID }

/** A JVM method signature: string indexes of its name c and descriptor d. */
class c_2(@JvmField val c: Int, @JvmField val d: Int)
