package ka

/** A packed int array. */
class PackedIntArray(vararg values: Int) {
    @JvmField
    val values: IntArray = values
}
