/*
 * Draws a switch-style control each time it is invoked. It first fills the whole draw area with a
 * fully rounded track in the selected or unselected color, then draws a thumb circle centered
 * vertically at the x offset read from thumbState. The state must hold a Number and is read anew
 * on every invocation.
 */
package app.recycler.ui

import androidx.compose.runtime.State as h1_2
import androidx.compose.ui.graphics.drawscope.DrawScope as e_2
import androidx.compose.ui.graphics.drawscope.Fill as g_2
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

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
        val height = drawScope.size.height
        val center = height / 2f
        // x goes into the high 32 bits, y into the low 32 bits
        drawScope.drawRoundRect(Color(trackColor.toULong()), cornerRadius = CornerRadius(center, center), style = g_2)
        val bottomColor = if (selected) bottomColorSelected else bottomColorUnselected
        // A height of 32px with offsetDp converting to 4px gives a 12px radius.
        val radius = height / 2f - with(drawScope) { offsetDp.dp.toPx() }
        val thumbOffset = (thumbState.value as Number).toFloat()
        drawScope.drawCircle(Color(bottomColor.toULong()), radius, Offset(thumbOffset, center))
    }
}
