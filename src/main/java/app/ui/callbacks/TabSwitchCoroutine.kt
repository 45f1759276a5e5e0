/*
 * Animates this pager back to page 0, suspending until the scroll finishes.
 */
package app.ui.callbacks

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.switchTab() {
    animateScrollToPage(0)
}
