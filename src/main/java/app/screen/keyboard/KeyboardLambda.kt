/*
 * Runs one of two actions on a keyboard fragment, chosen by type when invoked.
 */
package app.screen.keyboard

import app.util2.ViewInsetsBinder
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment

class KeyboardLambda(
    private val fragment: ScreenKeyboardFragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type)
        {
            // Type 0 shows the joystick recommendation hint with a false flag and returns Unit.
            0 -> {
                fragment.showHint(fragment.getString(R.string.joystick_recommond), false)
                Unit
            }
            else -> {
                // Any other type returns a new ViewInsetsBinder over the fragment's root view,
                // tied to the view lifecycle, so callers must cast the Any result.
                val keyboardView = fragment.binding.root
                val lifecycle = fragment.viewLifecycleOwner.lifecycle
                return ViewInsetsBinder(keyboardView, lifecycle, false)
            }
        }
    }
}
