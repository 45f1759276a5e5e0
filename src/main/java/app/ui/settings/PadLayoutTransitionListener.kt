package app.ui.settings

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarBaseFragment

/**
 * Enter-transition listener of a toolbar page: when the page has slid in, its side padding is laid
 * out again. The narrow layout's padding is a share of the view's width, which is 0 while
 * onViewCreated runs, so only the finished page has its real width.
 */
class PadLayoutTransitionListener(private val fragment: ToolbarBaseFragment) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        if (fragment.view != null) fragment.applyLargeScreenLayout()
    }
}
