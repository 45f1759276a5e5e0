/*
 * Single AnimatorUpdateListener that, on each frame, casts the animator's value to Float and the
 * target to the type picked by kind, then applies the value to it. Kinds other than 3, 5 and 6 do
 * nothing.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import app.allavio.DesktopBootPage
import app.allavio.FileTransferConnectPresenter
import app.transfer.ShimmerDrawable
import app.ui3.setUniformScale
import app.allavio.desktopCoverImg
import app.allavio.desktopContainer
import com.google.android.material.appbar.AppBarLayout

// Shared animator listener; [kind] selects how [target] is updated.
class AnimatorUpdateDispatcher(
    val kind: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animValue = animation.animatedValue
        when (kind) {
            3 -> {
                val value = animValue as Float
                val a = this.target as ShimmerDrawable

                a.progress = value
                a.updateGradient()
                a.invalidateSelf()
            }

            5 -> {
                val translation = animValue as Float
                val a = this.target as FileTransferConnectPresenter
                val layoutParams = a.binding.root.layoutParams as AppBarLayout.LayoutParams
                // Example: translation 0.5 on a 200-pixel root gives topMargin -100, sliding it up
                // by half its height. Reassigning layoutParams is what makes the view lay out
                // again.
                layoutParams.topMargin = (-translation * a.binding.root.height).toInt()
                a.binding.root.layoutParams = layoutParams
            }

            6 -> {
                val progress = animValue as Float
                val a = this.target as DesktopBootPage
                // As progress goes from 0 to 1, the cover scales from 1.0 to 1.1 and the
                // container's alpha rises from 0.7 to 1.0.
                a.binding.desktopCoverImg.setUniformScale(1f + (0.1f * progress))
                val container = a.binding.desktopContainer as FrameLayout
                container.alpha = 0.7f + (0.3f * progress)
            }

        }
    }
}
