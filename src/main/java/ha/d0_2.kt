package ha

/** A member signature string. */
data class d0_2(@JvmField val a: String)
