/*
 * Source-retained marker for save-or-fill flag values, dropped after compilation.
 */
package com.samsung.android.samsungpassautofill.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface AutofillFieldMetadataCollection$SaveOrFill {}
