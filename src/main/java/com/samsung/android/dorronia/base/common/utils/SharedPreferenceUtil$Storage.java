/*
 * Marker annotation with no members, kept only in source code.
 */
package com.samsung.android.dorronia.base.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface SharedPreferenceUtil$Storage {
}
