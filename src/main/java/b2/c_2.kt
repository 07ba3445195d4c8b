package b2

/** Gradient stops: positions a and colours b. */
class c_2(@JvmField val a: FloatArray, @JvmField val b: IntArray)
