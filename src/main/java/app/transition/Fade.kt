/*
 * Fades [target] in or out as a Visibility transition, always animating target's ALPHA rather than
 * the view argument. Appearing animates to 1, with a TransitionListener that applies the start
 * alpha when the animator starts. Disappearing animates to 0 and hands RemoveViewListener a flag
 * saying whether target was attached just for this animation.
 */
package app.transition

import androidx.transition.Visibility
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import app.reflect.CancelFlag
import app.reflect.FadeValues

class Fade(val target: View): Visibility() {

    override fun onAppear(
        sceneRoot: ViewGroup, view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        val transitionAlpha = (startValues?.values?.get("android:fade:transitionAlpha") as Float?) ?: 0f

        val fadeValues = FadeValues().apply {
            value = transitionAlpha
        }

        // Stored 1 would give a 1→1 no-op, so restart from 0: stored 0.4 runs 0.4→1, and stored 1
        // or no stored value runs 0→1.
        if (transitionAlpha == 1f) {
            fadeValues.value = 0f
        }

        val animator = ObjectAnimator.ofFloat(target, View.ALPHA, fadeValues.value, 1f)

        animator.addListener(TransitionListener(0, this, fadeValues))
        return animator
    }

    override fun onDisappear(
        sceneRoot: ViewGroup, view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        val startAlpha: Float = if (startValues != null) {
            (startValues.values.get("android:fade:transitionAlpha") as Float?) ?: 0f
        } else {
            1f
        }
        // A start of 0 would give 0→0, so use 1: no start values or stored 0 runs 1→0, and stored
        // 0.6 runs 0.6→0.
        val endAlpha = if (startAlpha == 0f) { 1f } else { startAlpha }

        val cancelFlag = CancelFlag(0)
        // Keep the view attached while it fades out; the listener removes it afterwards
        if (sceneRoot.indexOfChild(target) == -1) {
            cancelFlag.value = true
            sceneRoot.addView(target)
        }

        val animator = ObjectAnimator.ofFloat(target, View.ALPHA, endAlpha, 0f)
        animator.addListener(RemoveViewListener(cancelFlag, sceneRoot, this, 0))
        return animator
    }
}
