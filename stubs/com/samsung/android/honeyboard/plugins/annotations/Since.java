/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The host API version from which a callback method exists. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Since {
    int value();
}
