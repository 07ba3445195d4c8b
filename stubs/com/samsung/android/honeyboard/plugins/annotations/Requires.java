/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One SDK interface a plug-in needs, at a version. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Requires {
    Class<?> target();

    int version();
}
