/*
 * Presents one account row and switches it between its normal and multi-select looks. The adapter
 * calls hideCheckBox or updateSelection each time a row is attached. Those two methods and
 * setChecked all write the same checkbox, the row's selected flag and its background alpha.
 * Animated calls share one TransitionSet that is built on first use and started on the row just
 * before views change, so the change animates.
 */
package app.showall.ui

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import config.DefaultConfig
import databinding.ShowAllItemRowBinding

class AccountItemViewHolder(b: ShowAllItemRowBinding) : RecyclerView.ViewHolder(b.root), CheckableItem {

    companion object {
        val INTERPOLATOR = DefaultConfig()
        /**
         * Masks uiMode with the night-mode bits. A selected row gets alpha 20 of 255 in day mode
         * (16) and 51 in night mode (32), and any other value leaves the alpha unchanged. An
         * unselected row always returns to 255.
         */
        fun applySelectedAlpha(v: View, selected: Boolean) {
            if (selected) {
                val mode = v.resources.configuration.uiMode and 48
                when (mode) {
                    16 -> v.background.alpha = 20
                    32 -> v.background.alpha = 51
                }
            } else {
                v.background.alpha = 255
            }
        }
    }

    val binding: ShowAllItemRowBinding
    var transitionSet: TransitionSet? = null

    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    /**
     * Built once per holder and then reused, so the bounds change (400 ms) and the checkbox fade
     * (300 ms) always run together.
     */
    fun ensureTransitionSet() {
        if (transitionSet == null) {
            transitionSet = TransitionSet().apply {
                // 1️⃣ height/width transition
                addTransition(ChangeBounds().setDuration(400).setInterpolator(INTERPOLATOR))

                // 2️⃣ 체크박스 fade transition
                addTransition(Fade().addTarget(binding.checkBox).setDuration(300).setInterpolator(INTERPOLATOR))

                ordering = TransitionSet.ORDERING_TOGETHER
            }
        }
    }

    override fun setChecked(isChecked: Boolean) {

        binding.checkBox.apply {
            this.isChecked = isChecked
        }

        itemView.apply {
            this.isSelected = isChecked
            applySelectedAlpha(this, isChecked)
        }

        val divider = binding.divider
        // Keeps a visible divider drawn above the row content after the selection background
        // changes.
        if (divider.visibility == View.VISIBLE) {
            divider.bringToFront()
        }
    }

    fun hideCheckBox(isAnimation: Boolean) {
        itemView.apply {
            if (isAnimation) {
                ensureTransitionSet()
                TransitionManager.beginDelayedTransition(this as ViewGroup, transitionSet)
            }
        }


        binding.checkBox.apply {
            if (isAnimation) {
                ensureTransitionSet()
                TransitionManager.beginDelayedTransition(itemView as ViewGroup, transitionSet)
            }
            visibility = View.GONE
            isChecked = false
            // Skips the checkbox state animation, so a recycled row does not visibly uncheck.
            jumpDrawablesToCurrentState()
        }
        itemView.apply {
            this.isSelected = false
            background.alpha = 255;
        }
    }

    override fun toggle() {
        setChecked(!isChecked())
    }

    fun updateSelection(isAnimation: Boolean, z: Boolean) {
        binding.apply {
            val toggleButton = checkBox
            // Writes and jumps the checkbox only when its state differs from z, so an unchanged
            // row shows no checkbox animation.
            if (toggleButton.isChecked != z) {
                toggleButton.isChecked = z
                toggleButton.jumpDrawablesToCurrentState()
            }
        }

        binding.divider.apply {
            if (isAnimation) {
                ensureTransitionSet()
                TransitionManager.beginDelayedTransition(itemView as ViewGroup, transitionSet)
            }
        }

        binding.checkBox.apply {
                    visibility = View.VISIBLE
                }

         itemView.apply {
             // Clears any pressed highlight so that only the selected state shows.
             this.isPressed = false
             this.isSelected = z
             applySelectedAlpha(this, z)
         }

    }

    init {
        binding = b
    }
}
