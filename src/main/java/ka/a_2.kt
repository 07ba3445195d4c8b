package ka

/** A packed int array. */
class a_2(vararg values: Int) {
    @JvmField
    val values: IntArray = values
}
