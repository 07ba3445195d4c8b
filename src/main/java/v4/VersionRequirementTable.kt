package v4

/** A version requirement table. */
class VersionRequirementTable(@JvmField val size: Int) {
    companion object {
        @JvmField
        val C = VersionRequirementTable(0)
    }
}
