package app.allavio

import android.view.View
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.device.model.MyDevice
import kotlin.math.roundToLong

/**
 * One Function1 dispatched on mode: 0 takes a View, 1 a Long, 2 a SemanticsConfiguration, any
 * other value a Density. The payload must match the type that mode's handler casts it to, or the
 * call throws ClassCastException.
 */
class HeaderLambda(
    val scale: Float,
    val payload: Any,
    val mode: Int
) : Function1<Any, Any> {

    constructor(payload: Any, scale: Float, mode: Int) : this(scale, payload, mode)

    fun onPhaseEnter(view: View) {
        val device = payload as MyDevice
        view.isEnabled = device.isConnected
        view.alpha = scale
    }

    fun onOffsetFromChange(value: Long) {
        val state = payload as a0.h0_2
        if (!state.g()) {
            val startTime = state.g
            // Long.MIN_VALUE marks a start time that has not been set yet
            if (startTime.g() == Long.MIN_VALUE) {
                startTime.h(value)
                (state.a.e as F0.o0_2).setValue(true)
            }
            var targetValue = value - startTime.g()
            if (scale != 0f) {
                // Elapsed time is divided by scale and rounded. For example, 1000 at scale 2.0
                // gives 500. A scale of 0 skips the division and passes the raw elapsed value.
                targetValue = (targetValue.toDouble() / scale).roundToLong()
            }
            if (state.b == null) {
                state.f.h(targetValue)
            }
            state.h(targetValue, scale == 0f)
        }
    }

    fun onInterval(configuration: SemanticsConfiguration) {
        val range = payload as ClosedFloatingPointRange<Float>
        // Scale is clamped into the range so the reported current value never lies outside it. For
        // example, 1.5 with range 0..1 reports 1.0.
        configuration.progressBarRangeInfo = ProgressBarRangeInfo(scale.coerceIn(range), range)
    }

    fun onRenderMeasure(density: Density): IntOffset {
        val animatedValue = ((payload as a0.d_2).d() as Number).toFloat()
        // The offset is vertical only: the animated value times scale, taken as dp and rounded to
        // whole pixels for this density.
        val targetY = with(density) { (animatedValue * scale).dp.roundToPx() }
        return IntOffset(0, targetY)
    }

    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> this.onPhaseEnter(p1 as View)
            1 -> this.onOffsetFromChange(p1 as Long)
            2 -> this.onInterval(p1 as SemanticsConfiguration)
            else -> this.onRenderMeasure(p1 as Density)
        }
    }
}
