package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment

/**
 * Owner producer of the virtual-key screen: hands out its [fragment], whose store or activity the
 * view-model lookups then use.
 */
class ScreenVirtualKeyHolder(val fragment: ScreenVirtualKeyFragment) : () -> ScreenVirtualKeyFragment {
    override fun invoke(): ScreenVirtualKeyFragment = fragment
}
