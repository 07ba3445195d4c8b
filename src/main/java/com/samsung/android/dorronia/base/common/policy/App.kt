/*
 * Holds the app section of a ServicePolicy: version fields, poll_period, app_use, reason, a
 * CurrentAppVersionInfo, and blocked and allowed package lists that cannot be null.
 */
package com.samsung.android.dorronia.base.common.policy

data class App(
    val app_name: String,
    val app_version: String,
    val app_version_type: Int,
    val app_version_code: String,
    val poll_period: Int,
    val app_use: String,
    val reason: String,
    val current_app_version_info: CurrentAppVersionInfo,
    val blocked_list: List<BlockedList>,
    val allowed_list: List<AllowedList>
)
