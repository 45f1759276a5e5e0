/*
 * Produces a slider's value on demand: kinds 0 and 2 give an integer percentage, and any other
 * kind gives a one-decimal string.
 */
package app.controls

import java.util.Locale

class SliderValueProvider(
    private val kind: Int,
    private val value: Float
) : Function0<Any> {
    // Integer kinds map the 1..10 range to a percentage
    override fun invoke(): Any = when (kind) {
        // For example, value 5.5 gives 4.5 / 9 * 100 = 50, and value 1 gives 0.
        0 -> ((value - 1f) / 9f * 100).toInt()
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        1 -> String.format(Locale.US, "%.1f", value)
        2 -> ((value - 1f) / 9f * 100).toInt()
        else -> String.format(Locale.US, "%.1f", value)
    }
}
