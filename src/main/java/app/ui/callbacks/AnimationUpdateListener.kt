/*
 * Applies each ValueAnimator frame to a view; kind 0, the only one handled, moves the top bar of
 * the target VKEditFragment, and any other kind throws.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

class AnimationUpdateListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Assumes the animator produces Float values; any other type fails this cast on the first
        // frame.
        val fraction = valueAnimator.animatedValue as Float
        when (kind) {
            0 -> {
                val fragment = target as VKEditFragment
                // Once the fragment is no longer added, the animator passed as payload is
                // cancelled instead of touching its views.
                if (fragment.isAdded) {
                    // Slides the top bar up by the animated fraction of its height.
                    val root = fragment.binding.topBar.root
                    val layoutParams = root.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = -(fragment.binding.topBar.root.height * fraction).toInt()
                    root.layoutParams = layoutParams
                } else {
                    (payload as ValueAnimator).cancel()
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
