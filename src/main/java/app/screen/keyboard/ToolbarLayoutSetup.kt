/*
 * Ignores its value and registers a ToolbarLayoutChangeListener on the fragment's root view.
 */
package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment

class ToolbarLayoutSetup(
    private val fragment: ScreenToolbarFragment
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // Throws IllegalStateException when the fragment has no view.
        fragment.requireView().addOnLayoutChangeListener(
            ToolbarLayoutChangeListener(fragment, 0)
        )
    }
}
