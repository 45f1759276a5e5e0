package app.device.apps

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Reassigning layoutParams triggers a relayout; the cast throws unless the root's params are
 * ConstraintLayout ones. Hidden resets the margin to zero.
 */
class BottomMarginUpdater(private val screen: AppManagePresenter) {
    suspend fun update(visible: Boolean) {
        if (visible) {
            val content = screen.binding.content.root
            content.layoutParams = content.layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).bottomMargin = screen.adapter.insetsState.value.toInt()
            }
        } else {
            val content = screen.binding.content.root
            content.layoutParams = content.layoutParams.apply {
                (this as ConstraintLayout.LayoutParams).bottomMargin = 0
            }
        }
    }
}
