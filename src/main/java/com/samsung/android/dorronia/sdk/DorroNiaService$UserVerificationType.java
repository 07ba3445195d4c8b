/*
 * Marker annotation with no members, kept only in source code.
 */
package com.samsung.android.dorronia.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DorroNiaService$UserVerificationType {

}
