/*
 * Scrolls this pager to its first page with animation, suspending until the scroll finishes.
 */
package app.ui.callbacks

import androidx.compose.foundation.pager.PagerState

suspend fun PagerState.loadTab() {
    animateScrollToPage(0)
}
