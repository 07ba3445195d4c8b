/*
 * Marker annotation with no members, kept only in source code.
 */
package com.samsung.android.dorronia.base.common.logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Log$Module {
}
