/*
 * Top-level policy record: a Long last_modified, an Int revision, one App, and a Svc list that may
 * be null.
 */
package com.samsung.android.dorronia.base.common.policy

data class ServicePolicy(
    val last_modified: Long,
    val revision: Int,
    val app: App,
    val svc: List<Svc>?
)
