/*
 * Animator listener for the edit fragment's top panel, with its behaviour picked by index. Index 0
 * acts only when an animation starts and reveals the panel. Any other index acts only when an
 * animation ends and hides the panel.
 */
package app.ui.callbacks

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui3.gone
import app.ui3.show
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

class EditAnimatorListener(val fragment: VKEditFragment, val index: Int) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator?) {
    }

    override fun onAnimationEnd(animator: Animator?) {
        when (index) {
            0 -> { }
            else -> {
                fragment.binding.topPanel.root.gone() }
        }
    }

    override fun onAnimationRepeat(animator: Animator?) {
    }

    override fun onAnimationStart(animator: Animator?) {
        when (index) {
            0 -> {
                // Start fully above its slot so it can slide in
                val layoutParams = fragment.binding.topPanel.root.getLayoutParams() as ConstraintLayout.LayoutParams
                // The height is read at animation start, so a panel that has not been laid out yet
                // reports 0 and gets a top margin of 0.
                layoutParams.topMargin = -fragment.binding.topPanel.root.getHeight()
                fragment.binding.topPanel.root.show() }
            else -> { }
        }
    }
}
