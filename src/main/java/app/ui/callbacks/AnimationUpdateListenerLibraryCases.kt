package app.ui.callbacks

import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout

/**
 * Library-internal case of [AnimationUpdateListener], moved here unchanged: the default branch is
 * Material's AppBarLayout lift-on-scroll animation (it drives the bar's background drawable and its
 * listeners), which the served Material jar holds itself; no app code constructs it. Kept out of the
 * build (a `keep:` line in out-of-build.txt).
 */
internal class AnimationUpdateListenerLibraryCases(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedValue as Float
        when (kind) {
            else -> {
                val appBar = target as AppBarLayout
                (payload as Q6.i).p(fraction)
                (appBar.A0 as? Q6.i)?.p(fraction)
                val iterator = appBar.u0.iterator()
                if (iterator.hasNext()) {
                    throw A0.c_2.f(iterator)
                }
                val iterator2 = appBar.v0.iterator()
                if (iterator2.hasNext()) {
                    throw A0.c_2.f(iterator2)
                }
            }
        }
    }
}
