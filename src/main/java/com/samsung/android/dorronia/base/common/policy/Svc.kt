/*
 * Describes one service by svc_cd, svc_nm and svc_use; its policy list may be null.
 */
package com.samsung.android.dorronia.base.common.policy

data class Svc(
    val svc_cd: Int,
    val svc_nm: String,
    val svc_use: String,
    val policy: List<Policy>?
)
