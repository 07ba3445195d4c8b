/*
 * Holds one named value of a Svc, with both plc_nm and plc_val as strings.
 */
package com.samsung.android.dorronia.base.common.policy

data class Policy(
    val plc_nm: String,
    val plc_val: String
)
