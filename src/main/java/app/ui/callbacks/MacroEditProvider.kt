/*
 * Supplies one of two objects for the macro edit fragment, chosen by kind. A kind of 0 gives the
 * fragment's grandparent fragment, and any other value gives a ViewInsetsBinder over the
 * fragment's root view and view lifecycle.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import app.util2.ViewInsetsBinder

class MacroEditProvider(
    private val macroFragment: VKMacroEditFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            macroFragment.requireParentFragment().requireParentFragment()
        }
        else -> {
            // This branch reads binding and viewLifecycleOwner, so the fragment's view must exist
            // when invoke runs.
            ViewInsetsBinder(
                macroFragment.binding.root,
                macroFragment.viewLifecycleOwner.lifecycle,
                false
            )
        }
    }
}
