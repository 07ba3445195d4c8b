/*
 * Holds one blocked_list entry of App, with the same fields as AllowedList.
 */
package com.samsung.android.dorronia.base.common.policy

data class BlockedList(
    val pkg_nm: String,
    val pkg_cd: String,
    val pkg_ver: Int
)
