/*
 * Ties a keyboard state to its tab title and page-fragment factory.
 */
package app.screen.keyboard

import androidx.fragment.app.Fragment
import app.model.KeyboardState

data class TabData(
    val state: KeyboardState,
    val titleId: Int,
    val newFragment: () -> Fragment
)
