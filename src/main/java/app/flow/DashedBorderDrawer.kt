/*
 * Draws a dashed rounded rectangle over the whole DrawScope area. The dash, gap and stroke values
 * are treated as dp and converted to pixels with the scope's density on every draw. The color is a
 * packed Long that is reinterpreted as a ULong for Compose's Color.
 */
package app.flow

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedBorderDrawer(
    private val dashWidth: Float,
    private val dashGap: Float,
    private val strokeWidth: Float,
    private val color: Long,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // Converting on each draw keeps up with density changes; for example, dashWidth 4 at
        // density 2 gives 8px.
        val dashPx = with(scope) { Dp(dashWidth).toPx() }
        val gapPx = with(scope) { Dp(dashGap).toPx() }
        // The stroke width comes from strokeWidth, and dashPx and gapPx set the on and off
        // intervals. strokeWidth also sets the corner radius.
        val stroke = Stroke(
            width = with(scope) { Dp(strokeWidth).toPx() },
            pathEffect = DashPathEffect(floatArrayOf(dashPx, gapPx), 0.0f).toComposePathEffect(),
        )
        val widthPx = with(scope) { Dp(strokeWidth).toPx() }
        val size = CornerRadius(widthPx, widthPx)
        // With no topLeft or size given, the rectangle spans the full scope, and the stroke is
        // centred on its edge.
        scope.drawRoundRect(
            color = Color(color.toULong()),
            cornerRadius = size,
            style = stroke,
        )
    }
}
