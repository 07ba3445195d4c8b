package v4

/** A version requirement table: its requirements. */
class VersionRequirementTable(@JvmField val requirements: List<Any?>) {
    companion object {
        @JvmField
        val C = VersionRequirementTable(emptyList())
    }
}
