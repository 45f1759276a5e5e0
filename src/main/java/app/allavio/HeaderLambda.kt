/*
 * A one-argument function object whose mode picks the action. Mode 0 reads the payload as a
 * MyDevice, enables the view only when the device is connected and sets its alpha to scale. Mode 2
 * reads the payload as a float range and writes progress-bar semantics. Any other mode throws
 * IllegalArgumentException.
 */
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

class HeaderLambda(
    val scale: Float,
    val payload: Any,
    val mode: Int
) : Function1<Any, Any> {

    /**
     * This constructor takes the payload first and only reorders the arguments into the primary
     * constructor.
     */
    constructor(payload: Any, scale: Float, mode: Int) : this(scale, payload, mode)

    fun onPhaseEnter(view: View) {
        val device = payload as MyDevice
        view.isEnabled = device.isConnected
        view.alpha = scale
    }

    fun onInterval(configuration: SemanticsConfiguration) {
        val range = payload as ClosedFloatingPointRange<Float>
        // Clamping keeps the reported value inside the range; for example, a scale of 1.4 with the
        // range 0f..1f reports 1.0.
        configuration.progressBarRangeInfo = ProgressBarRangeInfo(scale.coerceIn(range), range)
    }

    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> this.onPhaseEnter(p1 as View)
            2 -> this.onInterval(p1 as SemanticsConfiguration)
            // Modes 1 and 3 (Compose animation internals) are in HeaderLambdaLibraryCases.
            else -> throw IllegalArgumentException("Unknown mode: $mode")
        }
    }
}
