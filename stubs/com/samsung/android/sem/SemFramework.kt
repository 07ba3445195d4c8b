/*
 * Stands in for the sem* members that the Samsung platform adds to framework classes
 * (PackageManager, View, UserHandle); off such a device they act as the plain framework would.
 */
package com.samsung.android.sem

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View

/** The icon as the launcher's icon tray shapes it; here the drawable as it is. */
fun PackageManager.semGetDrawableForIconTray(drawable: Drawable, mode: Int): Drawable = drawable

/** The hover popup kind of a view; plain views have none. */
fun View.semSetHoverPopupType(type: Int) {}

object SemUserHandle {
    /** The user id of a uid: each user owns a range of 100000 uids. */
    @JvmStatic
    fun semGetUserId(uid: Int): Int = uid / 100000
}
