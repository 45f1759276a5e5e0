package app.ui.animation

import drawing.DrawMode
import drawing.ModeDrawable
import android.animation.ValueAnimator
import android.view.View
import app.controls.MacroKeyView
import app.devices.ui.ObnoDexDiscoveryPageAdapter
import app.devices.ui.DeviceCardViewHolder
import app.ui.attach.ClickDebouncer
import presenter.CloudPcDeviceDesktopHeaderPresenter
import com.ixsavo.app.ui.view.RemoteAuthenticateView
import adapter.ItemAdapter
import app.util2.dpToPx

/**
 * Cases of [AnimatorUpdateDispatcher] that no code constructs (0, 1, 2, 4, 7, 8 and the default
 * branch with its secondary constructor), moved here unchanged out of its `when`; their owners
 * animate themselves. The class keeps the kinds the app builds (3 from ShimmerDrawable, 5 from
 * FileTransferConnectPresenter, 6 from BootMenuFactory). Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class AnimatorUpdateDispatcherUnbuiltCases(
    val kind: Int,
    val target: Any,
) {

    // Always uses the default branch; the view is not kept.
    constructor(target: CloudPcDeviceDesktopHeaderPresenter, input: View) : this(9, target)



    fun onAnimationUpdate(animation: ValueAnimator) {
        val animValue = animation.animatedValue
        when (kind) {
            0 -> {
                val a = this.target as AdvancedOptionsLoader
                // Expects a Float animator; one progress value sets both an int alpha and a float
                // alpha, e.g. 0.5 gives 127 and 0.5.
                val progress = animValue as Float
                a.view.alpha = (progress * 255).toInt()
                a.alpha = progress
            }

            1 -> {
                val fraction = animation.animatedFraction
                val a = this.target as ObnoDexDiscoveryPageAdapter
                // Uses the fraction, not the animated value, so the curve follows time whatever
                // range the animator emits. Example: fraction 0.5 gives time 580, opacity 1 − 0.8
                // × 0.45 = 0.64.
                val time = fraction * 1160f

                // Piecewise opacity curve over a 1160-unit cycle.
                val opacity = when {
                    // Each segment starts where the previous one ends, so opacity is continuous:
                    // down to 0.2 by 800, back to 1 by 920, down to 0.3 by 1040, back to 1 at
                    // 1160.
                    time <= 400f -> 1.0f
                    time <= 800f -> 1.0f - 0.8f * ((time - 400f) / 400f)
                    time <= 900f -> 0.2f
                    time <= 920f -> 0.2f + 0.8f * ((time - 900f) / 20f)
                    time <= 1020f -> 1.0f
                    time <= 1040f -> 1.0f - 0.7f * ((time - 1020f) / 20f)
                    time <= 1140f -> 0.3f
                    else -> 0.3f + 0.7f * ((time - 1140f) / 20f)
                }

                // Only selected holders fade, and each must be a DeviceCardViewHolder.
                a.selectedItems.forEach { h ->
                    val v = h as DeviceCardViewHolder
                    v.binding.content.alpha = opacity
                }
            }

            2 -> {
                val a = this.target as ModeDrawable
                // A null mode counts as AUTOMATIC; with no render callback, non-ENABLED modes do
                // nothing.
                val mode = a.mode ?: DrawMode.AUTOMATIC
                if (mode == DrawMode.ENABLED) {
                    a.invalidateSelf()
                } else {
                    val callback = a.renderCallback
                    if (callback != null) {
                        val value = a.source.value()
                        callback.render(value)
                    }
                }
            }

            4 -> {
                val a = this.target as ClickDebouncer
                val alpha = animValue as Float
                a.view.setAlpha(alpha)
            }

            7 -> {
                val a = this.target as RemoteAuthenticateView
                // The animated value is scaled by 10 dp in pixels, so 0.5 shifts by 5 dp.
                val translationX = (animValue as Float) * dpToPx(10)
                a.setTranslationX(translationX)
            }

            8 -> {
                val a = this.target as MacroKeyView
                val v = a.progressView
                if (v != null) {
                    // Expects an Int animator; frames are skipped while progressView is null.
                    v.setProgress(animValue as Int)
                }
            }

            else -> {
                // The parent of the adapter's container must be a View, or the cast throws.
                val a = this.target as CloudPcDeviceDesktopHeaderPresenter
                ((a.adapter as ItemAdapter).container.parent as View).invalidate()
            }
        }
    }
}
