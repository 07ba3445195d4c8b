/*
 * Holds optional debug settings as one immutable value; every field has a default, so callers pass
 * only what they set.
 */
package com.samsung.android.dorronia.base.common.utils

import java.util.HashMap

/**
 * Unset values stay null, false, 0 or -1, never empty collections.
 */
data class DebugData(
    val phoneNumber: String? = null,
    val otherNumber: String? = null,
    val cc2: String? = null,
    val passServer: String? = null,
    val diServerStg: Boolean = false,
    val features: HashMap<String, Boolean>? = null,
    val walletCmnServerStg: Boolean = false,
    val walletSupported: Int = 0,
    val minSerial: Long = -1L,
    val saveServerLog: Boolean = false
)
