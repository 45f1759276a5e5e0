package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration

/**
 * True on a tablet-sized screen: one whose smallest width is at least 600 dp, the usual tablet
 * threshold. Follows configuration changes.
 */
@Composable
fun rememberIsTablet(): State<Boolean> =
    rememberUpdatedState(LocalConfiguration.current.smallestScreenWidthDp >= 600)
