package app.recycler.ui

import androidx.compose.runtime.State as h1_2
import b1.e_2
import b1.g_2

class CanvasDrawFunction(
    val selected: Boolean,
    val colorSelected: Long,
    val colorUnselected: Long,
    val bottomColorSelected: Long,
    val bottomColorUnselected: Long,
    val offsetDp: Float,
    val thumbState: h1_2<*>
) : Function1<e_2, Unit> {
    override fun invoke(drawScope: e_2) {
        val trackColor = if (selected) colorSelected else colorUnselected
        // the low 32 bits of the packed size hold the height
        val height = Float.fromBits((drawScope.b() and 0xffffffffL).toInt())
        // center is used for both coordinates of the first draw. For example, height 40 gives
        // (20,20).
        val center = height / 2f
        // x goes into the high 32 bits, y into the low 32 bits
        e_2.n(drawScope, trackColor, (center.toRawBits().toLong() shl 32) or (center.toRawBits().toLong() and 0xffffffffL), g_2.b)
        val bottomColor = if (selected) bottomColorSelected else bottomColorUnselected
        // For example, height 40 and z(offsetDp) = 4 give radius 16.
        val radius = height / 2f - drawScope.z(offsetDp)
        // The thumb state supplies the circle's x, and y stays at the vertical center.
        val thumbOffset = (thumbState.value as Number).toFloat()
        e_2.o(drawScope, bottomColor, radius, (thumbOffset.toRawBits().toLong() shl 32) or (center.toRawBits().toLong() and 0xffffffffL), 120)
    }
}
