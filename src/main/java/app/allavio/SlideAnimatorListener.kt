/*
 * Completes the file-transfer bar's slide animation. A what of 0 resets the bar's top margin in
 * its AppBarLayout params to zero after the show animation. Any other value sets the bar to gone
 * after the reverse. Start, cancel and repeat events are ignored.
 */
package app.allavio

import android.animation.Animator
import com.google.android.material.appbar.AppBarLayout
import app.ui3.gone

class SlideAnimatorListener(val mPresenter: FileTransferConnectPresenter, val what: Int) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    private fun Animator.handleEnd() {
        (mPresenter.binding.root.apply {
            // The root's params must be AppBarLayout.LayoutParams, or the cast fails. Reassigning
            // them applies the zero margin.
            this.layoutParams =
                (this.layoutParams as AppBarLayout.LayoutParams).apply {
                    this.topMargin = 0
                }
        })
    }

    override fun onAnimationEnd(animation: Animator) {
        when (what) {
            0 -> {
                animation.handleEnd()
            }
            else -> {
                animation.handleEndEvent()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    private fun Animator.handleEndEvent() {
        mPresenter.binding.root.gone()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
