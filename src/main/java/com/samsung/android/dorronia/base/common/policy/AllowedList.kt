/*
 * Holds one allowed_list entry of App: a pkg_nm, pkg_cd and integer pkg_ver.
 */
package com.samsung.android.dorronia.base.common.policy

data class AllowedList(
    val pkg_nm: String,
    val pkg_cd: String,
    val pkg_ver: Int
)
