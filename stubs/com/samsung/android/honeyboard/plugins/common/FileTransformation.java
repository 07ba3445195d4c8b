/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.common;

/** How the host may transform a committed file. */
public enum FileTransformation {
    NONE
}
