package keyboard

import android.view.View
import app.ui3.gone
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlin.jvm.internal.Ref

/**
 * Posted by ScreenKeyboardFragment.showHint once the hint bar is laid out (kind 0, the only kind
 * built): fades and scales the bar in from the transparent, 1.05x start; a hint without a close
 * button fades out again after [HINT_DURATION_MS], unless [active] was cleared meanwhile or the
 * fragment has left its activity.
 */
class ScreenKeyboardHintRunnable(
    private val kind: Int,
    private val hintView: View,
    private val fragment: ScreenKeyboardFragment,
    private val active: Ref.BooleanRef,
    private val showClose: Boolean,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                hintView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(FADE_MS).start()
                if (!showClose) {
                    hintView.postDelayed({
                        if (active.element && fragment.isAdded) {
                            active.element = false
                            hintView.animate().alpha(0f).setDuration(FADE_MS)
                                .withEndAction { hintView.gone() }.start()
                        }
                    }, HINT_DURATION_MS)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }

    private companion object {
        const val FADE_MS = 200L
        const val HINT_DURATION_MS = 3000L
    }
}
