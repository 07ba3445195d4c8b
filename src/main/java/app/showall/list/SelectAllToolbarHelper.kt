/*
 * Shows a select-all control beside the toolbar while multi-select mode is on and hides it when
 * the mode ends. ensureSelectAllView inflates the stub once, finds the container and checkbox, and
 * builds one transition that moves the toolbar's bounds and fades the container together.
 * setMultiSelectMode calls it, re-anchors the toolbar's start edge, adjusts the start inset and
 * then changes the container's visibility under that transition.
 */
package app.showall.list

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ActivityBinding
import com.samsung.android.samsungpassautofill.R
import config.DefaultConfig
import androidx.appcompat.app.ActionBar
import ui.ClickListener

class SelectAllToolbarHelper(
  @JvmField val host: ActivityBinding,
  val menu: Menu?,
  val callback: ActionBar?,
  val listManager: MultiSelectManager
) {
  var selectAllContainer: View? = null
  @JvmField var selectAllCheckBox: CheckBox? = null
  @JvmField var allSelected: Boolean = false
  var transitionSet: TransitionSet? = null
  var transitionsReady: kotlin.Boolean = false

  /**
   * Returns early when the stub yields no view. In that case transitionSet stays null until a
   * later call gets past this point.
   */
  fun ensureSelectAllView() {
    if (this.selectAllContainer == null) {
      val inflated = host.selectAllStub.viewStub?.inflate()

      if (inflated == null) {
        return
      }
      val originalView = host.root.findViewById<View?>(R.id.select_all_container)

      this.selectAllContainer = originalView
      if (originalView != null) {
        this.selectAllCheckBox = originalView.findViewById<CheckBox?>(R.id.select_all_checkbox)
        originalView.setOnClickListener(ClickListener(13, this))
        originalView.setAccessibilityDelegate(SelectAllAccessibilityDelegate())
      }
    }

    // The Fade targets whatever container exists when the set is first built; the set is never
    // rebuilt afterward.
    if (this.transitionSet == null) {
      val fade = Fade()
        .addTarget(this.selectAllContainer)
        .setDuration(400)

      fade.setInterpolator(sineInOut90)

      val changeBounds =
        ChangeBounds()
          .addTarget(host.toolbar)
          .setDuration(400)

      changeBounds.setInterpolator(sineInOut90)
      // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so the bounds change and the fade both run
      // at once over 400 ms.
      this.transitionSet = TransitionSet()
        .addTransition(changeBounds)
        .addTransition(fade)
        .setOrdering(0)
    }
  }

  fun setMultiSelectMode(isMultiSelect: Boolean) {
    ensureSelectAllView()

    val toolbar = host.toolbar
    if (toolbar.getLayoutParams() is ConstraintLayout.LayoutParams) {
      val originalParams = toolbar.getLayoutParams()
      val constraintParams = originalParams as ConstraintLayout.LayoutParams

      if (isMultiSelect) {
        // -1 is ConstraintLayout UNSET and 0 is PARENT_ID. In the mode, the toolbar's start is
        // attached to the end of the container. Outside it, the start is attached to the parent.
        // With no container, startToStart is cleared but the params are not reapplied.
        constraintParams.startToStart = -1
        if (this.selectAllContainer != null) {
          constraintParams.startToEnd = this.selectAllContainer!!.getId()
          toolbar.setLayoutParams(constraintParams)
        }
      } else {
        constraintParams.startToStart = 0
        constraintParams.startToEnd = -1
        toolbar.setLayoutParams(constraintParams)
      }
    }

    val rootView = host.root
    val insetStart =
      rootView.getResources().getDimensionPixelOffset(
        if (isMultiSelect) R.dimen.list_card_multi_selection_toolbar_inset_start else R.dimen.list_card_toolbar_inset_start
      )

    // Sets the inset only when it differs, to avoid a relayout when nothing changed.
    if (toolbar.getContentInsetStart() != insetStart) {
      toolbar.setContentInsetsRelative(insetStart, 0)
    }

    // Must come before the visibility change so the transition captures both states. A null set
    // makes TransitionManager use its default transition.
    TransitionManager.beginDelayedTransition(rootView.findViewById<ViewGroup>(R.id.toolbar_parent), this.transitionSet)
    val visibility = if (isMultiSelect) View.VISIBLE else View.GONE
    if (this.selectAllContainer != null) {
      this.selectAllContainer!!.setVisibility(visibility)
    }

    // Leaving the mode unchecks the box, so it does not show stale state the next time it appears.
    if (!isMultiSelect && this.selectAllCheckBox != null) {
      this.selectAllCheckBox!!.setChecked(false)
    }
  }

  companion object {
    /**
     * A single interpolator instance shared by both transitions of every helper.
     */
    val sineInOut90: DefaultConfig = DefaultConfig()
  }
}
