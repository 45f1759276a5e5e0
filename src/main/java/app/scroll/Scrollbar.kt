package app.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/** The scroll position of a column that shows a scrollbar ([verticalScrollbar]). */
@Composable
fun rememberScrollbarState(): ScrollState = rememberScrollState()

/**
 * Scrolls the content vertically with [state] and, while it is longer than the view, draws a thin
 * thumb at the end edge whose length and place follow the visible part.
 */
fun Modifier.verticalScrollbar(state: ScrollState, enabled: Boolean): Modifier =
    drawWithContent {
        drawContent()
        val max = state.maxValue
        if (max <= 0 || max == Int.MAX_VALUE) return@drawWithContent
        val viewport = size.height
        val total = viewport + max
        val thumb = (viewport * viewport / total).coerceAtLeast(8.dp_px(density))
        val top = (viewport - thumb) * state.value / max
        val width = 3.dp_px(density)
        drawRoundRect(
            color = Color(0x66888888),
            topLeft = Offset(size.width - width, top),
            size = Size(width, thumb),
            cornerRadius = CornerRadius(width / 2, width / 2),
        )
    }.verticalScroll(state, enabled)

private fun Int.dp_px(density: Float): Float = this * density
