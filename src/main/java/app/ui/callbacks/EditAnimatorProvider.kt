/*
 * Lazy factory chosen by index: index 0 returns the fragment's parent fragment, and any other
 * index builds a 150 ms animator from 0 to 1 whose updates go to an AnimationUpdateListener with
 * index 0.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

class EditAnimatorProvider(
val fragment: VKEditFragment,
val index: Int
) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> {
            fragment.requireParentFragment() }
        else -> {
            val va = ValueAnimator.ofFloat(0f, 1f)
            va.duration = 150
            va.addUpdateListener(AnimationUpdateListener(0, fragment, va))
            va
        }
    }
}
