package ha

/** A member signature string. */
data class MemberSignature(@JvmField val a: String)
