/*
 * Wires a status-bar hint area to the screen view model when attached. statsInfo updates and
 * debounced taps on the lagging-hint icon each go to a LaggingHintHandler, built with 0 and with
 * 1. The display helper gets a CaseRunner callback. applyStatusBarInset sets the root's start
 * margin from the stored orientation and writes its other margins back unchanged. Since
 * orientation is a var, changing it and calling applyStatusBarInset again recomputes the margin.
 */
package app.allavio

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.connect.FunctionObserver
import app.device2.ScreenViewModel
import app.task2.CaseRunner
import app.ui.binding.PageBinding
import app.ui3.setDebouncedClickListener
import app.view.AbstractViewPresenter
import app.util2.dpToPx
class StatusBarHintPresenter(
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val binding: PageBinding,
    val activityViewModel: ScreenViewModel
) : AbstractViewPresenter() {

    /**
     * Read once at construction; applyStatusBarInset uses this field, not the live configuration.
     */
    var orientation =
        binding.root.resources.configuration.orientation

    override fun onAttach() {
        super.onAttach()
        // Runs before the observers and listeners are set, so the margin is in place on attach.
        applyStatusBarInset()
        activityViewModel.statsInfo.observe(
            lifecycleOwner,
            FunctionObserver(LaggingHintHandler(this, 0))
        )
        (binding.laggingHintIcon as android.view.View).setDebouncedClickListener(
            LaggingHintHandler(this, 1)
        )
        // Assignment replaces any callback already set on the display helper.
        activityViewModel.getScreenDisplayHelper().callback =
            CaseRunner(18, this)
    }

    fun applyStatusBarInset() {
        val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
        // The root must sit in a ConstraintLayout, otherwise this cast throws ClassCastException.
        // Top, end and bottom margins are saved so they can be written back after marginStart
        // changes.
        val originalTopMargin = (layoutParams as ConstraintLayout.LayoutParams).topMargin
        val originalEndMargin = (layoutParams as ConstraintLayout.LayoutParams).marginEnd
        val originalBottomMargin = (layoutParams as ConstraintLayout.LayoutParams).bottomMargin
        val parentView = binding.root

        // Portrait: fixed start margin; landscape: the status bar height.
        val marginStartValue = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dpToPx(16)
        } else {
            val context = parentView.context
            val resources = context.resources
            // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was
            // not found, so the margin falls back to 0.
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
        // The same LayoutParams object as read above; assigning it back to the root makes the view
        // request a new layout.
        val data: ViewGroup.LayoutParams = binding.root.layoutParams
        (data as ConstraintLayout.LayoutParams).marginStart = marginStartValue
        data.topMargin = originalTopMargin
        data.marginEnd = originalEndMargin
        data.bottomMargin = originalBottomMargin
        binding.root.layoutParams = data
    }

}
