/*
 * Follows the keyboard (IME) insets animation and publishes the keyboard height above the
 * navigation bar, plus whether the keyboard ended up shown. onProgress records the raw IME bottom
 * in the shared IntRef, and onEnd later reads it.
 */
package app.util2

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

/**
 * DISPATCH_MODE_STOP stops the animation from being dispatched on to the view's children.
 */
class InsetsAnimationSync(private val view: Ref.IntRef, private val callback: CheckpointOptions, val heightListener: (Int) -> Unit) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        // Only animations that involve the IME update the shown state, which is based on the last
        // recorded IME bottom.
        if((animation.typeMask and WindowInsetsCompat.Type.ime())!=0) {
            callback.visibilityState.value = if (view.element != 0) {
                true
            } else {
                false
            }
        }
    }

    override fun onProgress(insets: WindowInsetsCompat,runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat
    {
        // Get both the IME and navigation bar insets
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val combinedBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.element = imeBottom

        // Example: an IME bottom of 900 with a nav bar of 120 gives 780. A hidden IME gives 0
        // because negatives are clamped.
        val diff = 0.coerceAtLeast(imeBottom - combinedBottom)
        callback.heightState.value = diff
        heightListener(diff)
        return insets
    }}
