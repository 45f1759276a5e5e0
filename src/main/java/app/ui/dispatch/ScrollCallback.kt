/*
 * Reacts to RecyclerView scrolling according to kind, with target cast to the type that kind
 * expects. Kind 3 forwards each vertical delta to an outer scroll view and returns it to the top
 * once the list settles at its own top. Kind 0 asks the fragment to refresh its scroll state, and
 * kind 1 recolors a panel depending on whether the list has scrolled down from its top.
 */
package app.ui.dispatch

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment

import app.ui.binding.ScreenBinding
import com.ixsavo.app.databinding.FragmentScreenManageEmulatorBinding as ScrollViewBinding

import app.util2.resColor

// Dispatch table for anonymous ScrollListener subclasses.
class ScrollCallback(val kind: Int, val target: Any) :
    RecyclerView.OnScrollListener() {

    /** Kind 3: the emulator list of ScreenManageEmulatorFragment inside its outer scroll view. */
    constructor(binding: ScrollViewBinding) : this(3, binding)

    // Kind 2 also reacted to state changes; it is kept out in ScrollCallbackUnbuiltCases.
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            3 -> {
                // canScrollVertically(-1) is false only when the list is already at its top, so
                // the outer view is reset just when the list stops there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    (target as ScrollViewBinding).contentScroll.smoothScrollTo(0, 0)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            3 -> {
                (target as ScrollViewBinding).contentScroll.scrollBy(0, dy)
            }
            0 -> {
                (target as ObnoDexDiscoveryPageFragment).updateScrollState()
            }
            1 -> {
                // ScreenBinding — listPanel background color
                val recyclerTarget = target as ScreenBinding
                // -1 as an ARGB color is opaque white, used once the list can scroll up; at the
                // top the resource color is used instead.
                val canScrollVertical = recyclerView.canScrollVertically(-1)
                (recyclerTarget.listPanel as View).setBackgroundColor(
                    if (canScrollVertical) -1
                    else resColor(2131099767)
                )
            }
        }
    }
}
