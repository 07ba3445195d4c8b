/*
 * Shrinks the text to 0.8 of its size when the configuration held by ConfigHolder reports view
 * type 2 or 3. The check runs once at construction and again after every setTextSize call.
 */
package com.samsung.android.samsungpassautofill.plugin.talrotix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import talrotix.ConfigHolder

import com.samsung.android.honeyboard.plugins.config.HoneyBoardConfiguration

class OneHandModeTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    init {
        applyViewTypeTextSize()
    }

    /**
     * The size is scaled from the current pixel size, so each call compounds: 20px becomes 16px,
     * and a second call gives 12.8px. With no configuration the size is kept.
     */
    fun applyViewTypeTextSize() {
        val currentTextSize = textSize
        val configuration: HoneyBoardConfiguration? = ConfigHolder.configuration
        val viewType = configuration?.getViewType()

        if (viewType == 3 || viewType == 2) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentTextSize * ONE_HAND_MODE_TEXT_RATIO))
        } else {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize)
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        applyViewTypeTextSize()
    }

    companion object {
        private const val ONE_HAND_MODE_TEXT_RATIO = 0.8f
    }
}
