package contract

/** Tip shown on the account list (-3 wallet upgrade, -2 inline suggestions, -1 none) and the one before. */
data class TipStatus(val newStatus: Int, val oldStatus: Int)
