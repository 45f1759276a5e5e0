package app.screen

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.state.BoxConstraints

/**
 * The horizontal margin of BoxConstraintsContent's grid (kind 0, the only one built): 12 dp while no
 * side panel shows; while the left ([leftPanelVisible]) or right ([rightPanelVisible]) panel shows,
 * a sixth of the box's width ([scope]'s largest width), so the grid stays clear of the panel on
 * either side (the margin is applied to both sides).
 */
class MarginCalculator(
    private val scope: BoxConstraints,
    private val leftPanelVisible: State<Boolean>,
    private val rightPanelVisible: State<Boolean>,
    private val kind: Int,
) : () -> Dp {
    override fun invoke(): Dp {
        check(kind == 0) { "Unknown kind: $kind" }
        if (!leftPanelVisible.value && !rightPanelVisible.value) return 12.dp
        return maxOf(12f, scope.c() / 6f).dp
    }
}
