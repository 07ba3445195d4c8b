package v4

/** A version requirement table. */
class e_2(@JvmField val size: Int) {
    companion object {
        @JvmField
        val C = e_2(0)
    }
}
