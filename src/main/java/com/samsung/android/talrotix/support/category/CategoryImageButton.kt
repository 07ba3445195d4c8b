/*
 * Base image button for category controls that centers its drawable without upscaling, stays
 * clickable and focusable, and turns off click sounds and long clicks.
 */
package com.samsung.android.talrotix.support.category

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
open class CategoryImageButton : ImageButton {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setClickable(true)
        setFocusable(true)
        setSoundEffectsEnabled(false)
        setLongClickable(false)
    }
}
