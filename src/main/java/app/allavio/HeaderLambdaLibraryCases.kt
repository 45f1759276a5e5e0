package app.allavio

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToLong

/**
 * Library-internal cases of HeaderLambda, moved here unchanged: mode 1 is a seekable transition's
 * frame-time callback and mode 3 an animated vertical offset, both held by the served Compose
 * animation library itself. No app code constructs them (nothing constructs HeaderLambda).
 */
internal class HeaderLambdaLibraryCases(val scale: Float, val payload: Any) {

    // was: invoke, mode 1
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


    // was: invoke, else (mode 3)
    fun onRenderMeasure(density: Density): IntOffset {
        val animatedValue = ((payload as a0.d_2).d() as Number).toFloat()
        // The offset is vertical only: the animated value times scale, taken as dp and rounded to
        // whole pixels for this density.
        val targetY = with(density) { (animatedValue * scale).dp.roundToPx() }
        return IntOffset(0, targetY)
    }

}
