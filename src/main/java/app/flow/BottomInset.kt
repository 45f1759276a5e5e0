package app.flow

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** The height of the navigation bar at the bottom of the window, in dp. */
@Composable
fun bottomInset(density: Density): Dp = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
