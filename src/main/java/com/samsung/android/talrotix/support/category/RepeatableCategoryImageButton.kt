/*
 * Category image button that creates an AuthData bound to itself and exposes it as repeatHelper.
 */
package com.samsung.android.talrotix.support.category

import android.content.Context
import android.util.AttributeSet
import ui.compat.AuthData

class RepeatableCategoryImageButton(context: Context, attrs: AttributeSet?) : CategoryImageButton(context, attrs) {
    val repeatHelper = AuthData(this)
}
