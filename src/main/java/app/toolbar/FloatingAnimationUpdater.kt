/*
 * Moves a target on each frame using the animator's Float progress, with the branch chosen by
 * mode. Mode 0 interpolates a ToolbarFloatingButton's x and y. Other modes post a translation onto
 * the handler host's matrix, then call applyTransform.
 */
package app.toolbar

import android.animation.ValueAnimator
import app.gesture.GestureHelper as LayoutHelperImpl
import app.surface.ScaleTranslateHandler
import com.ixsavo.app.ui.view.ToolbarFloatingButton

internal class FloatingAnimationUpdater(
    private val target: Any,
    private val startX: Float,
    private val endX: Float,
    private val startY: Float,
    private val endY: Float,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val progress = animator.animatedValue as Float
                val button = target as ToolbarFloatingButton
                button.x = startX + (endX - startX) * progress
                button.y = startY + (endY - startY) * progress
            }
            else -> {
                val progress = animator.animatedValue as Float
                val handler = target as ScaleTranslateHandler
                // The target offset is startX plus progress times endX. For example, startX 10 and
                // endX 40 at progress 0.5 give 30. Only its difference from translationX() is
                // posted.
                val dx = progress * endX + startX - (handler.host as LayoutHelperImpl).translationX()
                val host = handler.host as LayoutHelperImpl
                val dy = progress * endY + startY - host.translationY()
                host.matrix.postTranslate(dx, dy)
                handler.applyTransform()
            }
        }
    }
}
