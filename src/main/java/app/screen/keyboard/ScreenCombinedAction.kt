package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenCombinedFragment

/**
 * Supplies the view-model owner of the combined screen panel: kind 0 its activity (where the
 * screen view model is shared), any other kind the fragment itself.
 */
class ScreenCombinedAction(val fragment: ScreenCombinedFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) fragment.requireActivity() else fragment
}
