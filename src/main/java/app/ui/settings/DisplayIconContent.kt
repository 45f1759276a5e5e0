/*
 * Draws one of two variants inside an AnimatedVisibility scope. contentId 0 shows an icon label
 * with the current display-icon text, and any other value shows a ConstraintLayout holding
 * DisplayIconLayout.
 */
package app.ui.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Content shown inside an AnimatedVisibility; [contentId] selects the variant.
 */
internal class DisplayIconContent(
    private val displayIcon: State<String?>,
    private val contentId: Int
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        when (contentId) {
            0 -> {
                // Reading displayIcon.value here makes this composable recompose when the state
                // changes; null shows as an empty label.
                IconLabel(
                    2131231423,
                    displayIcon.value ?: "",
                    null,
                    null
                )
            }

            else -> {
                ConstraintLayout(Modifier) {
                    // The State itself is passed on, so DisplayIconLayout reads the value on its
                    // own.
                    DisplayIconLayout(displayIcon)
                }
            }
        }
    }
}
