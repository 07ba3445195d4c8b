/*
 * Image button that shows one of two drawables depending on its mode.
 */
package com.samsung.android.talrotix.support.category

import android.content.Context
import android.util.AttributeSet

class CategoryKeyboardImageButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : CategoryImageButton(context, attrs) {
    var imageResId: Int = 0
    var alternateImageResId: Int = 0
    // Re-setting the same mode is ignored, and the image only changes when both ids are nonzero;
    // mode 2 then shows alternateImageResId and any other value shows imageResId.
    var mode: Int = 1
        set(mode) {
            if (field != mode) {
                field = mode
                if (imageResId != 0 && alternateImageResId != 0) {
                    // mode 2 shows the alternate image
                    setImageResource(if (mode == 2) alternateImageResId else imageResId)
                }
            }
        }
}
