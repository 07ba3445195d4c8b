package b2

/** Gradient stops: positions a and colours b. */
class GradientColor(@JvmField val a: FloatArray, @JvmField val b: IntArray)
