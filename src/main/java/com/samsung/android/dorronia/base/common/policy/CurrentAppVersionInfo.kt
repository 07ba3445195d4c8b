/*
 * Pairs an app_version string with its integer app_version_type, nested inside App.
 */
package com.samsung.android.dorronia.base.common.policy

data class CurrentAppVersionInfo(
    val app_version: String,
    val app_version_type: Int
)
