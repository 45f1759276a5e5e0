/*
 * Stand-in for the LazyColumnScrollbar library (my.nanihadesuka.compose), which is published on JitPack
 * only and is not served here. It composes the list it wraps; the scrollbar thumb beside the list is not
 * drawn.
 */
package my.nanihadesuka.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How the scrollbar looks and whether it shows at all. */
@Stable
data class ScrollbarSettings(
    val enabled: Boolean = true,
    val scrollbarPadding: Dp = 8.dp,
    val thumbThickness: Dp = 6.dp,
    val thumbShape: Shape = CircleShape,
    val thumbUnselectedColor: Color = Color(0xFF2A59B6),
    val thumbSelectedColor: Color = Color(0xFF5281CA),
)

/** [content], a LazyColumn driven by [state], with a scrollbar beside it (not drawn by the stand-in). */
@Composable
fun LazyColumnScrollbar(
    state: LazyListState,
    modifier: Modifier = Modifier,
    settings: ScrollbarSettings = ScrollbarSettings(),
    content: @Composable () -> Unit,
) {
    Box(modifier) { content() }
}
