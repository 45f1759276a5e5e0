/*
 * Routes a drawable's schedule, unschedule and invalidate calls to one of two owners, chosen by
 * kind. Kind 0 forwards all three calls to a FullKeyboardItemCompanion. Any other kind runs
 * scheduled work on a shared handler from PainterTimer and records each invalidation on a
 * DrawablePainter.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import app.painter.PainterTimer
import kotlin.Lazy as LazyValue
import app.timing.ElapsedTime
import com.google.accompanist.drawablepainter.DrawablePainter

class DrawableCallbackAdapter(
    val kind: Int,
    val owner: Any,
) : Drawable.Callback {

    override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) {
        when (kind) {
            0 -> (owner as FullKeyboardItemCompanion).scheduleSelf(what, whenMillis)
            else -> {
                val handler = (PainterTimer.handler as LazyValue).value as Handler
                // Drawable.Callback gives whenMillis on the uptimeMillis clock, which is the clock
                // Handler.postAtTime expects, so no conversion is needed.
                handler.postAtTime(what, whenMillis)
            }
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> (owner as FullKeyboardItemCompanion).unscheduleSelf(what)
            else -> (PainterTimer.handler as LazyValue).value.let { handler ->
                (handler as Handler).removeCallbacks(what)
            }
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> (owner as FullKeyboardItemCompanion).invalidateSelf()
            else -> {
                val painter = owner as DrawablePainter
                // Adds one to the value in Y, then stores in Z the ElapsedTime measured from X.
                painter.Y.value = (painter.Y.value as Number).toInt() + 1
                val elapsedRealtime = PainterTimer.elapsedSince(painter.X)
                painter.Z.value = ElapsedTime(elapsedRealtime)
            }
        }
    }
}
